/*
 * Tests the PWB outscan app on batch 3330. It covers item scans, the sort device messages sent
 * over a socket, the box buttons, the assigned-by-customer and clear-label dialogs, and printing
 * of delivery notes and stickers. Each start signs in, loads the PWB settings and takes screen 0
 * of a new app. Printing is checked through the server store: the "print" journal holds one map
 * per job, and ReportParam records hold the delivery note ids for stickers.
 */
package obvatia.ts.pwb;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.*;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.RaggedResidentialItem;
import obvatia.proxy.PWBMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.proxy.ServerStore;
import obvatia.swing.ABSSettings;

/** The PWB outscan jobs from the start TSAppPWBOutscan, on the seeded batch 3330 at workstation TS01 (presort 1). */
public class PWBOutscanTest {

	private ScreenOutscan screen;

	@Before
	public void setUp() throws Exception {
		start("TS01");
	}

	/**
	 * Settings are loaded after sign-in and before the app is built, so the screen sees the
	 * workstation's settings and batch.
	 */
	private void start(String ws) throws Exception {
		signIn("clerk", ws);
		PWBSettings.retrieveSettings();
		screen = (ScreenOutscan) onEDT(TSAppPWBOutscan::new).getScreen(0);
	}

	private static PWBMgr mgr() {
		return ProxyAppServer.getInstance().getPWBMgr();
	}

	private static List<Object> journal(String kind) {
		return ProxyAppServer.getInstance().getStore().getJournal(kind);
	}

	/**
	 * Matches by name or by visible text, because some buttons are found by their label.
	 */
	private static AbstractButton btn(Container c, String name) {
		return find(c, AbstractButton.class, b -> name.equals(b.getName()) || name.equals(b.getText()));
	}

	private static void click(Container c, String name) throws Exception {
		onEDT(() -> { btn(c, name).doClick(); return null; });
	}

	private static boolean enabled(Container c, String name) throws Exception {
		return onEDT(() -> btn(c, name).isEnabled());
	}

	private static String text(Container c, String name) throws Exception {
		return onEDT(() -> {
			JLabel l = find(c, JLabel.class, x -> name.equals(x.getName()));
			// Prefers a label with the name and otherwise reads a text component with that name.
			// If neither exists, the second find is dereferenced.
			return l != null ? l.getText() : find(c, JTextComponent.class, x -> name.equals(x.getName())).getText();
		});
	}

	private static void scan(Container c, String code) {
		// Goes through later rather than onEDT, so a dialog the scan opens does not hold up the
		// test thread.
		later(() -> {
			JTextField f = find(c, JTextField.class, x -> "txtIDCode".equals(x.getName()));
			f.setText(code);
			f.postActionEvent();
		});
	}

	private static String plcLine(ServerSocket plc) throws Exception {
		// Accepts one connection from the app and reads one line. accept blocks until the app
		// connects.
		try (Socket s = plc.accept()) {
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}

	@Test
	public void scanShowsTheBoxInAPresortBatchOnlyForAPresortCustomer() throws Exception {
		scan(screen, "R0001");
		assertEquals("Item R0001 sorted into box 3.", text(screen, "lblMessage"));
		// The item is sorted into box 3, yet its sorting info has presort number 0.
		assertEquals(0, mgr().getURIScanInfo("R0001", 3330).getSortingInfo().getPresortNumber());
		scan(screen, "X9");
		assertEquals("No item is known with the code X9.", text(screen, "lblMessage"));
	}

	@Test
	public void sortDeviceButtonsEmptyFullDoneAndRefusal() throws Exception {
		// Port 0 picks a free port. The port is stored on the workstation settings after start, so
		// sort messages reach this socket.
		try (ServerSocket plc = new ServerSocket(0)) {
			start("TS03");
			ABSSettings.getWorkstationSettings().setPlcPortNumber(plc.getLocalPort());
			scan(screen, "R0003");
			// The message has the form sort,item,box,flag. Here the item goes to box 1.
			assertEquals("sort,R0003,1,0", plcLine(plc));
			assertTrue(enabled(screen, "Done"));
			click(screen, "Done");
			assertFalse(enabled(screen, "Done"));

			later(() -> btn(screen, "Empty box").doClick());
			JDialog box = waitForWindow(EmptyBoxDialog.class);
			// The dialog shows delivery note 3350 and quantity 2, joined by a space.
			assertEquals("3350 2", text(box, "lblDeliveryNote") + " " + text(box, "lblQuantity"));
			click(box, "btnCancel_Text");

			later(() -> btn(screen, "Full box").doClick());
			// Answering yes moves the item to box 3, disables Full box and sends a second sort
			// message for box 3. The delivery note in the batch still has one line.
			assertEquals("Book an extra box for client John Smith?", answerOptionPane(JOptionPane.YES_OPTION));
			assertEquals("3", text(screen, "lblBox"));
			assertFalse(enabled(screen, "Full box"));
			assertEquals("sort,R0003,3,0", plcLine(plc));
			assertEquals(1, mgr().getClientDelNotesInBatchForPrint(3330, -1, -1, null).get(0).getClientDeliveryNoteLines().size());
		}
		// By now the socket is closed, so sending to the sort device fails and the screen says the
		// item was not taken.
		scan(screen, "R0001");
		assertEquals("The sort device did not take the item.", text(screen, "lblMessage"));
	}

	@Test
	public void assignedByCustomerChangeProduct() throws Exception {
		scan(screen, "R0002");
		// R0002 carries a flag that opens the assigned-by-customer dialog before sorting.
		DialogAssignedByCustomer abc = waitForWindow(DialogAssignedByCustomer.class);
		assertEquals("Outscan", onEDT(abc::getTitle));
		later(() -> btn(abc, "Change product").doClick());
		DialogAssignProduct dlg = waitForWindow(DialogAssignProduct.class);
		onEDT(() -> { find(dlg, JComboBox.class, x -> "cbSize".equals(x.getName())).setSelectedIndex(1); return null; });
		click(dlg, "btnOK");
		assertEquals("3", text(screen, "lblBox"));
		// Choosing the second size assigns size M, sorts the item into box 3 and leaves no flags
		// on its scan info.
		assertEquals("M", mgr().getUniqueResidentialItem("R0002").getSizeDefinition().getCode());
		assertEquals(0, mgr().getURIScanInfo("R0002", 3330).getFlags().size());
	}

	@Test
	public void assignedByCustomerCancelKeepsTheFlagAndAcceptDetachesIt() throws Exception {
		scan(screen, "R0002");
		// Cancel leaves the item unsorted and keeps its one flag. Accept product sorts it and
		// detaches the flag.
		click(waitForWindow(DialogAssignedByCustomer.class), "Cancel");
		assertEquals("Item R0002 was not sorted.", text(screen, "lblMessage"));
		assertEquals(1, mgr().getURIScanInfo("R0002", 3330).getFlags().size());
		scan(screen, "R0002");
		click(waitForWindow(DialogAssignedByCustomer.class), "Accept product");
		assertEquals("Item R0002 sorted into box 3.", text(screen, "lblMessage"));
		assertEquals(0, mgr().getURIScanInfo("R0002", 3330).getFlags().size());
	}

	@Test
	public void clearLabelTakesTheItemOutOfCirculation() throws Exception {
		click(screen, "Clear label");
		ClearLabelDlg dlg = waitForWindow(ClearLabelDlg.class);
		scan(dlg, "R0005");
		assertEquals("22 | Peter White", text(dlg, "txtClient"));
		// The timestamp field is not empty and is wider than its text, so the whole timestamp is
		// visible.
		assertTrue(onEDT(() -> { JTextField f = find(dlg, JTextField.class, x -> "dfTimestamp".equals(x.getName()));
			return f.getWidth() > f.getFontMetrics(f.getFont()).stringWidth(f.getText()) && !f.getText().isEmpty(); }));
		click(dlg, "btnClearLabelExit");
		// Exiting turns the item into a ragged item and disposes the dialog.
		assertTrue(mgr().getUniqueResidentialItem("R0005") instanceof RaggedResidentialItem);
		assertFalse(dlg.isDisplayable());
	}

	@Test
	public void clearLabelRefusesUnknownRaggedAndWrongStayItems() throws Exception {
		click(screen, "Clear label");
		ClearLabelDlg dlg = waitForWindow(ClearLabelDlg.class);
		for (String[] c : new String[][] { { "X9", "No item found for code X9." }, { "R0007", "Item R0007 is already out of circulation." },
				{ "R0003", "The label of R0003 cannot be cleared." } }) {
			scan(dlg, c[0]);
			assertEquals(c[1], text(dlg, "messageArea"));
			assertFalse(enabled(dlg, "btnClearLabelExit") || enabled(dlg, "btnClearLabelScan"));
		}
		// A window-closing event alone disposes the dialog.
		onEDT(() -> { dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)); return null; });
		assertFalse(dlg.isDisplayable());
	}

	@Test
	public void withoutAnOpenBatchEachButtonSaysSo() throws Exception {
		PWBSettings.batch = null;
		for (String b : new String[] { "Empty box", "Print delivery notes", "Special scans" }) {
			// A fresh app is built for each button, so each one starts from the state with no
			// batch.
			screen = (ScreenOutscan) onEDT(TSAppPWBOutscan::new).getScreen(0);
			later(() -> btn(screen, b).doClick());
			assertEquals("No open batch: nothing can be outscanned.", text(screen, "lblMessage"));
		}
	}

	@Test
	public void closeBoxPrintsTheNoteOnlyWhereTheCustomerPrintsAtOutscan() throws Exception {
		// The first closed box prints nothing, so the journal still reads "[]". The second prints
		// a note whose ids start with 3350.
		for (String note : new String[] { "[]", "3350," }) {
			later(() -> btn(screen, "Empty box").doClick());
			click(waitForWindow(EmptyBoxDialog.class), "btnCloseBox");
			assertTrue(printed().toString().contains(note));
		}
	}

	@Test
	public void batchDetailsShowsThePresortBatches() throws Exception {
		later(() -> btn(screen, "Empty box").doClick());
		EmptyBoxDialog box = waitForWindow(EmptyBoxDialog.class);
		later(() -> btn(box, "btnBatchDetails").doClick());
		BatchDetailsDialog dlg = waitForWindow(BatchDetailsDialog.class);
		JTable t = find(dlg, JTable.class, x -> true);
		// The three text fields show the values 2024, 14 and 2414-3. The table has three rows,
		// with the first selected.
		assertEquals("[2024, 14, 2414-3]", onEDT(() -> findAll(dlg, JTextField.class).stream().map(JTextField::getText).toList()).toString());
		assertEquals("3 0", onEDT(() -> t.getRowCount() + " " + t.getSelectedRow()));
		// Row 1 is drawn red in column 0 and row 2 is not.
		assertEquals(Color.RED, onEDT(() -> t.prepareRenderer(t.getCellRenderer(1, 0), 1, 0).getBackground()));
		assertNotEquals(Color.RED, onEDT(() -> t.prepareRenderer(t.getCellRenderer(2, 0), 2, 0).getBackground()));
	}

	@SuppressWarnings("unchecked")
	private static List<String> printed() {
		List<String> r = new ArrayList<>();
		for (Object o : journal("print"))
			r.add(((Map<String, Object>) o).get("report") + "" + ((Map<String, Object>) o).get("parameters"));
		return r;
	}

	private static List<Object> stickerNotes() {
		// Reads the first longValue of every stored ReportParam, which holds the delivery note ids
		// the stickers were printed for.
		List<Object> r = new ArrayList<>();
		for (ReportParam p : ProxyAppServer.getInstance().getStore().getAll(ReportParam.class))
			r.add(ServerStore.property(p, "longValue")[0]);
		return r;
	}

	@Test
	public void printTheBatchesDeliveryNotesAndStickers() throws Exception {
		click(screen, "Print delivery notes");
		assertEquals("[CustomerSticker.rpt{{?PARAM_REPORT_RUN_ID}=1}, FinMethodSticker.rpt{{?PARAM_PLANT}="
				+ ABSSettings.getCurrentBusinessUnit().getPlant().getName() + ", {?PARAM_LANGUAGECODE}=EN, {?PARAM_CLIENTDELIVERYNOTELINE_ID}=3356}, "
				+ "ClientDeliveryNote.rpt{{?PARAM_CLIENTDELIVERYNOTE_IDS}=3350,3351, {?PARAM_LANGUAGECODE}=EN}]", printed().toString());
		assertEquals(Arrays.asList(3350L, 3351L), stickerNotes());
		List<ClientDeliveryNote> notes = mgr().getClientDelNotesInBatchForPrint(3330, -1, -1, null);
		notes.get(0).setClientDeliveryNoteLines(null);
		journal("print").clear();
		PrintClientDeliveryNoteUtil.printClientDeliveryNotesAndStickersAtOutscan(notes, "err", false, true);
		assertTrue(printed().toString().contains("LINE_ID}=3356"));
	}

	@Test
	public void stickerQuantitiesCountedPlusScannedPerSettingAndRepeatsPrintedOnce() throws Exception {
		List<ClientDeliveryNote> notes = mgr().getClientDelNotesInBatchForPrint(3330, -1, -1, null);
		// Note 3350 is listed twice. Its id is still recorded once, 3351 six times and 3352 never,
		// and the second job asks for three copies.
		notes.add(1, notes.get(0));
		PWBSettings.CUSTOMERSTICKERS = 1;
		PWBSettings.FINMETHODSTICKERS = 1;
		PrintClientDeliveryNoteUtil.printClientDeliveryNotesAndStickersAtOutscan(notes, "err", true, true);
		List<Object> ids = stickerNotes();
		assertEquals("1 6 0", Collections.frequency(ids, 3350L) + " " + Collections.frequency(ids, 3351L) + " " + Collections.frequency(ids, 3352L));
		assertEquals(3, ((Map<?, ?>) journal("print").get(1)).get("copies"));
		assertTrue(printed().get(2).contains("=3350,3351,3352,"));
		journal("print").clear();
		PWBSettings.CUSTOMERSTICKERS = 2;
		PrintClientDeliveryNoteUtil.printClientDeliveryNotesAndStickersAtOutscan(notes, "err", false, true);
		// With CUSTOMERSTICKERS set to 2, the reprint adds only id 3351 and records a single print
		// job.
		assertEquals(Arrays.asList(3351L), stickerNotes().subList(ids.size(), ids.size() + 1));
		assertEquals(1, journal("print").size());
		assertEquals(0, PrintClientDeliveryNoteUtil.getQuantityFromCDNL(null));
	}

	@Test
	public void specialScansToggleAddToBatchAndNavigate() throws Exception {
		later(() -> btn(screen, "Special scans").doClick());
		ResidentialSpecialScansTable t = find(waitForWindow(JDialog.class), ResidentialSpecialScansTable.class, x -> true);
		JTable jt = find(t, JTable.class, x -> true);
		// Selecting rows 0 and 1 sets their check column 0 to true, while row 2 stays false.
		for (int row = 0; row < 2; row++) {
			int r = row;
			onEDT(() -> { jt.changeSelection(r, 0, false, false); return null; });
		}
		assertEquals("[7001 Folded 4 true, 7001 On hanger 3 true, 7002 Folded 2 false]", onEDT(() -> {
			List<String> rows = new ArrayList<>();
			for (int r = 0; r < jt.getRowCount(); r++)
				rows.add(jt.getValueAt(r, 1) + " " + jt.getValueAt(r, 3) + " " + jt.getValueAt(r, 4) + " " + jt.getValueAt(r, 0));
			return rows;
		}).toString());
		// Last, First, Next and Previous move the selection to 2, 0, 1 and 0.
		for (String[] c : new String[][] { { "Last", "2" }, { "First", "0" }, { "Next", "1" }, { "Previous", "0" } }) {
			click(t, c[0]);
			assertEquals(c[1], "" + onEDT(jt::getSelectedRow));
		}
		// On the first row, Previous and First are disabled.
		assertFalse(enabled(t, "Previous") || enabled(t, "First"));
	}
}
