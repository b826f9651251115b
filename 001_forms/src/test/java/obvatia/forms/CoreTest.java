/*
 * Signs in before the test, then opens the contact table on the event thread, refreshes it, edits
 * the first row's notes through its form and checks that the change reached both the server and
 * the table row. Swing work runs through onEDT. The dialog is opened with later so the test thread
 * can wait for the window while the opening call runs.
 */
package obvatia.forms;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.assertEquals;

import obvatia.swing.button.JABSSaveAndExitButton;

import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.Contact;
import obvatia.forms.applicationaccess.ContactDialog;
import obvatia.forms.applicationaccess.ContactTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextArea;

/** The core: the contact table loads from the stand-in server, its form saves through it, the table reloads. */
public class CoreTest {

	@Before
	public void setUp() throws Exception {
		signIn("admin", "WS01");
	}

	@Test
	public void aFormSavesThroughTheServerAndTheTableLoadsItBack() throws Exception {
		ContactTable table = onEDT(() -> new ContactTable(MainFrame.getInstance()));
		onEDT(() -> { table.actionRefreshGrid(); return null; });
		// The seeded server holds three contacts, and admin sees all of them.
		assertEquals(3, (int) onEDT(() -> table.getTable().getRowCount()));

		onEDT(() -> { table.getTable().setRowSelectionInterval(0, 0); return null; });
		// Keeps the id so the stored contact can be loaded from the server after saving.
		long id = onEDT(() -> ((Contact) table.getSelectedObject()).getID());
		later(() -> { try { table.openDialogFromExistingRow(JABSPresentationObject.MODE_MODIFY); } catch (Exception e) { throw new IllegalStateException(e); } });
		ContactDialog dialog = waitForWindow(ContactDialog.class);
		onEDT(() -> {
			// The predicate picks the first editable text area and skips read-only ones.
			find(dialog, JABSTextArea.class, t -> t.isEditable()).setText("Changed by the core test");
			find(dialog, JABSSaveAndExitButton.class, b -> true).doClick();
			return null;
		});
		assertEquals("Changed by the core test",
				ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, Contact.class).getContactNotes());
		// The selected row must show the saved notes, so the table has reloaded after the save.
		assertEquals("Changed by the core test", onEDT(() -> ((Contact) table.getSelectedObject()).getContactNotes()));
	}
}
