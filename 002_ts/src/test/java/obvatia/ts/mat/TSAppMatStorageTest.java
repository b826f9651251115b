/*
 * Tests the mat storage app: starting through main with a temporary settings folder, the scan
 * dialogs opened by its buttons, the refusal without a plant department, Quit, and a start with no
 * settings file. A scan types a code into the dialog's ID field, fires its action, and then loads
 * the mat back from the garment manager to check its status. setUp signs in and loads the resource
 * bundle first, because the button lookups use its texts.
 */
package obvatia.ts.mat;

import static obvatia.bl.garment.Mat.*;
import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.nio.file.*;

import javax.swing.*;

import org.junit.*;

import obvatia.bl.garment.Mat;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.ButtonTS;
import obvatia.util.*;

/** Mat storage: start, scans, refusal, Quit, missing settings file. */
public class TSAppMatStorageTest {
	@Before
	public void setUp() throws Exception {
		signIn("admin", "TS01");
		// The static bundle must be set before any button is looked up, because buttons are
		// matched by their translated text.
		TSAppMatStorage.res = ABSResourceBundle.getBundle("TSMatStorage_Res");
	}

	ButtonTS btn(TSAppMatStorage app, String key) {
		return find(app, ButtonTS.class, b -> TSAppMatStorage.res.getString(key).equals(b.getText()));
	}

	<D extends Window> D open(String key, Class<D> type) throws Exception {
		// Builds the app on the event thread and clicks the button through later. The dialog it
		// opens therefore does not hold up the test thread, which then waits for a window of the
		// given type.
		later(btn(onEDT(TSAppMatStorage::new), key)::doClick);
		return waitForWindow(type);
	}

	<T extends JComponent> T get(Window w, Class<T> type, String name) {
		// A null name matches the first component of the type.
		return find(w, type, t -> name == null || name.equals(t.getName()));
	}

	Mat scan(MatScanDialog d, String code) throws Exception {
		// postActionEvent fires the field's action listeners, as Enter would. The returned mat is
		// loaded fresh, and an unknown code gives null.
		onEDT(() -> { JTextField f = get(d, JTextField.class, "txtIDCode"); f.setText(code); f.postActionEvent(); return null; });
		return ProxyAppServer.getInstance().getGarmentMgr().getMat(code);
	}

	@Test
	public void start() throws Exception {
		Path dir = Files.createTempDirectory("mat");
		// Names workstation TS02, which the test checks after start to show the file was read.
		Files.writeString(dir.resolve("absclient.properties"), "Workstation=TS02");
		LastUserProperties.setZoomLevelPreviewer(77);
		// main runs on its own thread because it stays inside the login until the test fills it
		// in.
		new Thread(() -> TSAppMatStorage.main(new String[] { "-config=" + dir, "-absversion=1.0" })).start();
		JDialog login = waitForWindow(JDialog.class);
		onEDT(() -> { findAll(login, JTextField.class).forEach(t -> t.setText("clerk")); return null; });
		answerOptionPane(JOptionPane.OK_OPTION);
		assertEquals(5, findAll(waitForWindow(TSAppMatStorage.class), ButtonTS.class).size());
		assertEquals("clerk", ProxyAppServer.getInstance().getSysUserProfile().getName());
		assertEquals("TS02", ABSSettings.getWorkstationSettings().getCode());
		// The zoom of 77 stored before start reaches the printing engine, so start passes it on.
		assertEquals(77, PrintingEngineManager.getInstance().getZoom());
	}

	@Test
	public void missingSettingsFileStopsTheStart() throws Exception {
		// Runs a separate JVM so that the exit on a missing settings file does not end the test
		// run. The output is passed as the assertion message, so it is shown on failure.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
				System.getProperty("java.class.path"), TSAppMatStorage.class.getName(), "-config=/none").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 1, p.waitFor());
		assertTrue(out, out.contains("/none/absclient.properties was not found"));
	}

	@Test
	public void inscan() throws Exception {
		// With no current plant department, inscanning mat M0001 sets the department to 30 both on
		// the mat and as the current one.
		ABSSettings.setCurrentPlantDepartment(null);
		Mat mat = scan(open("btnInscan_Text", InscanDialog.class), "M0001");
		assertEquals(STATUS_INSCANNED, mat.getStatus());
		assertEquals(30, mat.getPlantDepartment().getID());
		assertEquals(30, ABSSettings.getCurrentPlantDepartment().getID());
	}

	@Test
	public void inscanRefusedWithoutPlantDepartment() throws Exception {
		signIn("clerk", "TS02");
		later(btn(onEDT(TSAppMatStorage::new), "btnInscan_Text")::doClick);
		// Signed in at TS02, the inscan button shows only the refusal message. After the pause, no
		// dialog is showing.
		assertEquals(TSAppMatStorage.res.getString("msgPlantDepWS"), answerOptionPane(JOptionPane.OK_OPTION));
		Thread.sleep(500);
		for (Window w : onEDT(Window::getWindows))
			assertFalse(w instanceof JDialog && w.isShowing());
	}

	@Test
	public void storageScan() throws Exception {
		StorageScanDialog d = open("btnStorageScan_Text", StorageScanDialog.class);
		// The location is typed before the scan so the scan stores it on the mat.
		onEDT(() -> { get(d, JTextField.class, "txtLocation").setText("B-07"); return null; });
		Mat mat = scan(d, "M0003");
		assertEquals(STATUS_IN_STORAGE, mat.getStatus());
		assertEquals("B-07", mat.getStorageLocation());
		// An unknown code loads no mat, shows its message in the text area and leaves only the
		// earlier scan in the list.
		assertNull(scan(d, "X9"));
		assertEquals("Unknown mat: X9", get(d, JTextArea.class, null).getText());
		assertEquals(1, get(d, JList.class, null).getModel().getSize());
	}

	@Test
	public void outscan() throws Exception {
		OutscanDialog d = open("btnOutscanFromStorage_Text", OutscanDialog.class);
		// From storage, M0003 keeps its inscanned status while M0004 is outscanned. Per route,
		// after the second route is chosen, M0003 is outscanned too.
		assertEquals(STATUS_INSCANNED, scan(d, "M0003").getStatus());
		assertEquals(STATUS_OUTSCANNED, scan(d, "M0004").getStatus());
		closeAllWindows();
		OutscanDialog r = open("btnOutscanPerRoute_Text", OutscanDialog.class);
		onEDT(() -> { get(r, JComboBox.class, "cbRoute").setSelectedIndex(1); return null; });
		assertEquals(STATUS_OUTSCANNED, scan(r, "M0003").getStatus());
	}

	@Test
	public void quit() throws Exception {
		TSAppMatStorage app = onEDT(TSAppMatStorage::new);
		// Zoom is set to 1 before Quit. The test expects Quit to sign out and to write the
		// engine's zoom back into the saved user settings.
		LastUserProperties.setZoomLevelPreviewer(1);
		onEDT(() -> { btn(app, "btnQuit_Text").doClick(); return null; });
		assertNull(ProxyAppServer.getInstance().getSysUserProfile());
		assertEquals(PrintingEngineManager.getInstance().getZoom(), LastUserProperties.getZoomLevelPreviewer());
	}
}
