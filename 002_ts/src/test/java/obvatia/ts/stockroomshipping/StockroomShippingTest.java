/*
 * Tests the Stockroom & Shipping app: start from main, licence refusal, login and module refusal,
 * garment scans with flag dialogs, the details table, line colours, flag ordering and filtering,
 * and the sort device check. System.exit calls are trapped so the test JVM survives and the exit
 * status can be asserted. Tests that need the shipping screen go through screen6, which signs in
 * and opens screen 6 without the login flow.
 */
package obvatia.ts.stockroomshipping;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.net.*;
import java.nio.file.*;
import java.security.Permission;
import java.sql.Timestamp;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.junit.*;

import obvatia.bl.garment.*;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.UI.JFlagsDialogUI;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.util.ABSResourceBundle;

/** The Stockroom & Shipping app. */
public class StockroomShippingTest {
	/**
	 * Volatile because the app's thread writes it in checkExit while the test thread polls it.
	 */
	static volatile Integer exit;
	static final Color RED = TSSettingsNewTS.COLOR_LIGHT_RED, GREEN = TSSettingsNewTS.COLOR_LIGHT_GREEN;

	@BeforeClass
	public static void trapExit() {
		// Allows every permission but turns System.exit into a recorded status and a
		// SecurityException, so the JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int s) { exit = s; throw new SecurityException(); }
		});
	}

	@AfterClass
	public static void untrap() { System.setSecurityManager(null); }

	@Before
	public void setUp() throws Exception { closeAllWindows(); ProxyAppServer.reset(); exit = null; }

	static String txt(String k) { return ABSResourceBundle.getBundle("StockroomShipping_Res").getString(k); }

	/**
	 * Writes a settings folder naming workstation TS01 and starts main through later.
	 */
	static void start() throws Exception {
		Path dir = Files.createTempDirectory("s");
		Files.writeString(dir.resolve("absclient.properties"), "Workstation=TS01");
		later(() -> TSAppStockroomShipping.main(new String[] {"-config=" + dir}));
	}

	static void awaitExit(int s) throws Exception {
		// Polls every 50 ms for at most 200 rounds, about ten seconds, then compares the status.
		for (int i = 0; exit == null && i < 200; i++) Thread.sleep(50);
		assertEquals((Integer) s, exit);
	}

	static void press(Container c, String s) { find(c, AbstractButton.class, b -> s.equals(b.getText()) || s.equals(b.getName())).doClick(); }

	static void type(Container c, String n, String v) {
		JTextField f = find(c, JTextField.class, x -> n.equals(x.getName()));
		f.setText(v);
		f.postActionEvent();
	}

	/**
	 * Returns null so it can be passed as a callable to onEDT. Each type fires the field's action.
	 */
	static Object login(Container c, String pw) {
		type(c, "txtUserName", "admin");
		type(c, "txtPassword", pw);
		return null;
	}

	static Color bg(JTable t, int r, int c) { return t.prepareRenderer(t.getCellRenderer(r, c), r, c).getBackground(); }

	/** As MyAction goes on past the licence check. */
	static ScreenStockroomShipping screen6() throws Exception {
		signIn("admin", "TS01");
		return onEDT(() -> {
			TSAppStockroomShipping app = new TSAppStockroomShipping();
			((ScreenLoginStockroomShipping) app.getScreen(1)).addAllScreens();
			app.showScreen(6);
			return (ScreenStockroomShipping) app.getScreen(6);
		});
	}

	@Test
	public void startShowsLogin() throws Exception {
		start();
		TSAppStockroomShipping app = waitForWindow(TSAppStockroomShipping.class);
		for (String s : List.of("BU2 Garment Services", "DISP Dispatch", "TS01 Stockroom touch screen"))
			assertTrue(find(app, JLabel.class, l -> s.equals(l.getText())).isShowing());
	}

	@Test
	public void startRefusedUnlessPlantAllowsIt() throws Exception {
		// Both "true" and a missing setting refuse the start with exit status 1. setUp is called
		// again between the two passes.
		for (String v : new String[] {"true", null}) {
			setUp();
			ProxyAppServer.getInstance().getStore().setSetting("STOCKROOMDELIVERY@10", v, false);
			start();
			assertEquals(txt("msgInvalidSSStockroomDelivery"), answerOptionPane(JOptionPane.OK_OPTION));
			awaitExit(1);
		}
	}

	@Test
	public void loginThenModuleRefusedLogsOut() throws Exception {
		start();
		TSAppStockroomShipping app = waitForWindow(TSAppStockroomShipping.class);
		onEDT(() -> login(app, "wrong"));
		// A wrong password leaves a message on the login screen. The correct password then reaches
		// the module check, which refuses, signs out and exits with status 0.
		assertFalse(((ScreenLoginStockroomShipping) app.getScreen(1)).getMessage().isBlank());
		later(() -> login(app, "admin"));
		assertEquals(txt("msgNoModuleAvailable"), answerOptionPane(JOptionPane.OK_OPTION));
		awaitExit(0);
		assertNull(ProxyAppServer.getInstance().getSysUserProfile());
	}

	@Test
	public void scansCountedWithFlags() throws Exception {
		ScreenStockroomShipping s = screen6();
		JTable t = find(s, WorkOrderLinesShippingTable.class, x -> true).getTable();
		// Typing through later lets garment 100002 open its modal flags dialog without blocking.
		later(() -> { type(s, "woIDCodeField", "5001"); type(s, "garmentCodeField", "100002"); });
		JFlagsDialogUI flags = waitForWindow(JFlagsDialogUI.class);
		// After the dialog closes, a chip code scan of a third garment is counted, so the line
		// shows 3 scanned.
		onEDT(() -> { flags.dispose(); press(s, txt("btnChipCode")); type(s, "garmentCodeField", "E200A0010003"); return null; });
		assertEquals(3, t.getValueAt(0, 4));
	}

	@Test
	public void detailsMarkScansAndOkReturns() throws Exception {
		ScreenStockroomShipping s = screen6();
		JTable t = onEDT(() -> {
			press(s, txt("btnChipCode"));
			type(s, "woIDCodeField", "5001");
			press(s, "btnDetails");
			return find(s.getParent(), StockroomShippingDetailsTable.class, x -> true).getTable();
		});
		assertEquals(5, t.getRowCount());
		// In column 3 the first row is green and the second red. OK then returns with chip code
		// mode kept and work order 5001 fixed in its field.
		assertEquals(List.of(GREEN, RED), onEDT(() -> List.of(bg(t, 0, 3), bg(t, 1, 3))));
		onEDT(() -> { press(s.getParent(), "OK"); return null; });
		assertTrue(s.isChipCodeEnabled());
		assertEquals("5001", s.woIDCodeField.getText());
		assertFalse(s.woIDCodeField.isEnabled());
	}

	@Test
	public void lineColours() throws Exception {
		signIn("admin", "TS01");
		List<WorkOrderLine> lines = new ArrayList<>();
		for (long id = 3110; id < 3113; id++) {
			WorkOrderLine l = ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, WorkOrderLine.class);
			l.setQtyScannedForShipping(id < 3112 ? 2 : 3);
			lines.add(l);
		}
		List<Color> c = onEDT(() -> {
			WorkOrderLinesShippingTable wt = new WorkOrderLinesShippingTable();
			wt.setLines(lines);
			wt.populate(null);
			return List.of(bg(wt.getTable(), 0, 4), bg(wt.getTable(), 1, 4), bg(wt.getTable(), 2, 4));
		});
		assertEquals(List.of(RED, GREEN), c.subList(0, 2));
		assertFalse(c.subList(0, 2).contains(c.get(2)));
	}

	@Test
	public void flagsOrderAndFilter() throws Exception {
		signIn("admin", "TS01");
		List<Flag> f = new ArrayList<>();
		for (long id : new long[] {3142, 3141, 3143, 3140})
			f.add(ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, Flag.class));
		Flag info = f.get(0), always = f.get(1), tag = f.get(2), repair = f.get(3);
		// With this timestamp, "always" is later than "tag", and the comparator puts tag before
		// always.
		always.setTimestamp(new Timestamp(1L << 40));
		tag.setTimestamp(new Timestamp(0));
		f.sort(new ShippingScansFlagsHandler.FlagPriorityComparator());
		assertEquals(List.of(repair, tag, always, info), f);
		// With the show-per-dialog setting for dialog 2, only the repair and always flags are
		// kept.
		assertEquals(List.of(repair, always), new ShippingScansFlagsHandler(null).filterFlags(f,
				ProxyAppServer.getInstance().getScanMgr().getShowFlagsPerDialog(2)));
	}

	@Test(timeout = 30000)
	public void plcCheck() throws Exception {
		signIn("admin", "TS03");
		Object login = onEDT(() -> new TSAppStockroomShipping().getScreen(1));
		// validateWorkstationSetup is private, so it is called through reflection.
		var check = login.getClass().getDeclaredMethod("validateWorkstationSetup");
		check.setAccessible(true);
		try (ServerSocket plc = new ServerSocket(0)) {
			ABSSettings.getWorkstationSettings().setPlcPortNumber(plc.getLocalPort());
			// Each pass, a thread answers one connection with the given text. A "statechange"
			// reply gives true, while "ready" and an empty reply give false.
			for (String a : new String[] {"statechange,1\n", "ready\n", ""}) {
				new Thread(() -> { try (Socket s = plc.accept()) { s.getOutputStream().write(a.getBytes()); } catch (Exception e) {} }).start();
				assertEquals(a.startsWith("s"), check.invoke(login));
			}
			// With no thread answering, the check also returns false. The test timeout bounds a
			// check that waits.
			assertEquals(false, check.invoke(login));
		}
	}
}
