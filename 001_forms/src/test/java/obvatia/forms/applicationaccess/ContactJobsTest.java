/*
 * Drives the contact jobs end to end through the MainFrame menu. Each helper either runs Swing
 * work on the event thread or queues a click with later, then waits for the resulting window or
 * option pane. The table field is shared between helpers: list sets it, while edit, select and
 * rows read it, so a test that signs in again resets it or reopens the list. Server state is
 * checked by loading contacts through the application access manager and the store.
 */
package obvatia.forms.applicationaccess;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.*;

import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.JContactMonitorPresentation;
import obvatia.forms.MainFrame;
import obvatia.forms.customer.*;
import obvatia.proxy.*;
import obvatia.swing.*;
import obvatia.util.ABSDateUtils;

/** The contact jobs, started from the MainFrame menu on the seeded contacts 998 (admin), 999 and 1000 (clerk). */
public class ContactJobsTest {

	/**
	 * The contact list last opened by list or found in the monitor; null until one of them runs.
	 */
	ContactTable table;

	@Before
	public void setUp() throws Exception {
		signIn("admin", "WS01");
	}

	static ApplicationAccessMgr mgr() {
		return ProxyAppServer.getInstance().getApplicationAccessMgr();
	}

	static ServerStore store() {
		return ProxyAppServer.getInstance().getStore();
	}

	<T> T open(int item, Class<T> type) throws Exception {
		// Closing every window first means the wait below can only find the dialog opened by this
		// menu item.
		closeAllWindows();
		onEDT(() -> { MainFrame.getInstance().getJMenuBar().getMenu(0).getItem(item).doClick(); return null; });
		// Waits for a dialog that contains a component of the requested type and returns that
		// component, not the dialog.
		return find(waitForWindow(JDialog.class, d -> find(d, type, c -> true) != null), type, c -> true);
	}

	static AbstractButton button(Container c, String text) {
		// Matches on the exact button text.
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void click(Container c, String text) throws Exception {
		// The click is queued so that a click opening a dialog does not hold the test thread; the
		// empty onEDT call returns once the event thread reaches it, after the click has started.
		later(() -> button(c, text).doClick());
		onEDT(() -> null);
	}

	static boolean enabled(Container c, String text) throws Exception {
		return onEDT(() -> button(c, text).isEnabled());
	}

	static String msg() throws Exception {
		// Closes the showing option pane with OK and returns its message text, as the assertions
		// compare it.
		return answerOptionPane(JOptionPane.OK_OPTION);
	}

	int rows() throws Exception {
		return onEDT(() -> table.getTable().getRowCount());
	}

	Contact stored(long id) throws Exception {
		return mgr().genericLoad(id, Contact.class);
	}

	void select(long... calls) throws Exception {
		onEDT(() -> {
			JTable t = table.getTable();
			t.clearSelection();
			// Matching is by substring of the text of calls: for select(998, 1000) the text is
			// "[998, 1000]", and a row is selected when its first-column value occurs in it.
			for (int i = 0; i < t.getRowCount(); i++)
				if (Arrays.toString(calls).contains("" + t.getValueAt(i, 0)))
					t.addRowSelectionInterval(i, i);
			return null;
		});
	}

	ContactDialog edit(long call, String button) throws Exception {
		// Opens the list only on first use; a test that changes user sets table to null so the
		// next edit reopens it.
		if (table == null)
			list();
		select(call);
		click(table, button);
		return waitForWindow(ContactDialog.class);
	}

	ContactTable list() throws Exception {
		// Menu item 0 opens the contact list.
		return table = open(0, ContactTable.class);
	}

	void save(Container d) throws Exception {
		click(d, "Save and exit");
	}

	ContactDialog add() throws Exception {
		click(list(), "Add");
		return waitForWindow(ContactDialog.class);
	}

	/** Customer 1001, Mary Jones, Surgery, follow-up by admin in some days, notes; then Save. */
	void fill(ContactDialog d, String notes, int days) throws Exception {
		onEDT(() -> {
			// The customer search field's editor is a text field, and posting its action event
			// runs the look-up of code 1001.
			JTextField customer = (JTextField) find(d, JABSCustomerSearchField.class, c -> true).getEditor().getEditorComponent();
			customer.setText("1001");
			customer.postActionEvent();
			find(d, ContactPersonComboBox.class, c -> true).setSelectedIndex(1);
			find(d, DepartmentComboBox.class, c -> true).setSelectedIndex(1);
			find(d, SystemUserComboBox.class, c -> true).setSelectedIndex(0);
			// The follow-up date is today plus days, so a negative days value gives a past date.
			find(d, JABSDateFieldDelivery.class, c -> true).setDate(ABSDateUtils.getDatePlusDays(ABSDateUtils.getToday(), days));
			find(d, JABSTextArea.class, c -> true).setText(notes);
			return null;
		});
		save(d);
	}

	@Test
	public void listShowsAllToFullRightsAndHisOwnToAClerk() throws Exception {
		list();
		assertEquals(3, rows());
		signIn("clerk", "WS01");
		list();
		assertEquals(1, rows());
	}

	@Test
	public void loadMoreAndLoadAllShowRowsBeyondAChunk() throws Exception {
		// Adds 1000 copies of the contact with id 1100 to the 3 seeded ones, 1003 in all: the list
		// first loads 1000 rows, Load more brings the remaining 3, and after Load all nothing is
		// left to load.
		for (int i = 0; i < 1000; i++)
			store().insert(stored(1100));
		list();
		assertEquals(1000, rows());
		click(table, "Load more");
		assertEquals(1003, rows());
		click(table, "Load all");
		assertFalse(enabled(table, "Load more"));
	}

	@Test
	public void addCreatesAContactWithTheNextCallNumber() throws Exception {
		fill(add(), "Wrong towels", 1);
		// The new contact is the selected row after saving, and its id loads the stored copy.
		Contact c = stored(onEDT(() -> ((Contact) table.getSelectedObject()).getID()));
		// One string packs call number, customer, contact person, department, status and notes:
		// the new call number is 1001 and its status is 1.
		assertEquals("1001 200 301 401 1 Wrong towels", c.getCallNumber() + " " + c.getCustomerLink().getID() + " "
				+ c.getContactPerson().getID() + " " + c.getDepartmentLink().getID() + " " + c.getStatus() + " " + c.getContactNotes());
		assertEquals(4, rows());
		click(table, "Add");
		ContactDialog d = waitForWindow(ContactDialog.class);
		// A second Add starts empty, with no system user and a blank follow-up date, so nothing
		// from the first entry carries over.
		assertEquals("null ", onEDT(() -> find(d, SystemUserComboBox.class, x -> true).getSelectedItem() + " " + find(d, JABSDateFieldDelivery.class, x -> true).getText()));
	}

	@Test
	public void addRefusedWithoutSequenceNotesOrWithAPastFollowUp() throws Exception {
		// Business unit 21 has no note numbers defined, so Add shows a message and creates no
		// dialog.
		ABSSettings.setCurrentBusinessUnit(mgr().genericLoad(21, BusinessUnit.class));
		list();
		click(table, "Add");
		assertEquals("Contact manager note numbers BU2 are not defined", msg());
		assertFalse(onEDT(() -> table.contactDialog != null));
		ABSSettings.setCurrentBusinessUnit(mgr().genericLoad(20, BusinessUnit.class));
		ContactDialog d = add();
		JComboBox<?> srf = find(d, JABSCustomerSearchField.class, c -> true);
		// An unknown customer code with its action event posted brings up the not-found message.
		Runnable type9999 = () -> { ((JTextField) srf.getEditor().getEditorComponent()).setText("9999"); ((JTextField) srf.getEditor().getEditorComponent()).postActionEvent(); };
		later(type9999);
		waitForWindow(JDialog.class, w -> find(w, JOptionPane.class, c -> true) != null);
		// Reading the editor's item while the message shows must not open a second message; the
		// next assertion counts exactly one showing option pane.
		later(() -> srf.getEditor().getItem()); // as the field's focus loss does while the message shows
		assertEquals(1L, (long) onEDT(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && find(w, JOptionPane.class, c -> true) != null).count()));
		msg();
		later(type9999);
		assertEquals("Nothing was found for 9999", msg());
		// Empty notes fail the mandatory check; the next fill, with a date one day back, fails the
		// past-date rule instead.
		fill(d, "", 1);
		assertEquals("Please fill in this mandatory field: Contact notes", msg());
		fill(d, "Late", -1);
		assertEquals("The follow-up date may not be in the past.", msg());
		// Neither refused save stored anything, so only the three seeded contacts remain.
		assertEquals(3, mgr().genericGetAll(null, Contact.class).size());
	}

	@Test
	public void modifyMovesAContactThroughItsStatuses() throws Exception {
		// Each pass reopens call 1000, stored under id 1100, and clicks the next status button;
		// the stored status then goes 3, 4, 5, 6.
		String[] statuses = { "In progress", "Completed", "Reviewed", "Closed" };
		for (int i = 0; i < 4; i++) {
			ContactDialog d = edit(1000, "Modify");
			click(d, statuses[i]);
			// The Completed pass also picks a resolution before saving.
			if (i == 1)
				onEDT(() -> { find(d, ContactResolutionComboBox.class, c -> true).setSelectedIndex(0); return null; });
			save(d);
			assertEquals(new int[] { 3, 4, 5, 6 }[i], stored(1100).getStatus());
		}
	}

	@Test
	public void statusControlOffersOnlyTheNextStatusReviewWithTheRight() throws Exception {
		// After one cancelled edit, only the third button, Completed, is enabled for contact 998.
		click(edit(998, "Modify"), "Cancel");
		assertEquals("[false, false, true, false, false]", states(edit(998, "Modify")));
		signIn("clerk", "WS01");
		Contact c = stored(1100);
		// Status 4 is what Completed stores in the previous test; as clerk, every status button
		// then stays disabled.
		c.setStatus(4);
		mgr().genericUpdate(c);
		// Reset so edit reopens the list under the clerk's session.
		table = null;
		assertEquals("[false, false, false, false, false]", states(edit(1000, "Modify")));
	}

	static String states(ContactDialog d) throws Exception {
		// Gives the enabled state of the five status buttons, in fixed order, as a bracketed list.
		return onEDT(() -> Arrays.toString(Arrays.stream(new String[] { "New", "In progress", "Completed", "Reviewed", "Closed" })
				.map(s -> button(d, s).isEnabled()).toArray()));
	}

	@Test
	public void onlyCreatorFollowUpUserOrFullRightsMayModifyOrDelete() throws Exception {
		list();
		// Logs in as clerk on the server only; checkCurrentUser then makes the open table apply
		// that user's rights without reopening it.
		ProxyAppServer.getInstance().login("clerk", "clerk");
		onEDT(() -> { table.checkCurrentUser(); return null; });
		select(998);
		assertFalse(enabled(table, "Delete"));
		// Another user's contact opens read-only: neither the notes nor Save and exit can be used.
		ContactDialog d = edit(998, "View");
		assertFalse(onEDT(() -> find(d, JABSTextArea.class, c -> true).isEnabled() || button(d, "Save and exit").isEnabled()));
		click(d, "Cancel");
		select(1000);
		assertTrue(enabled(table, "Modify") && enabled(table, "Delete"));
		// With ALLOWDELETECONTACTMESSAGE set to 0, the reopened list disables Delete even for the
		// clerk's own contact.
		store().setSetting("ALLOWDELETECONTACTMESSAGE", "0", false);
		list();
		select(1000);
		assertFalse(enabled(table, "Delete"));
	}

	@Test
	public void deleteRemovesContactsAndAMasterWithTickedLinkedOnes() throws Exception {
		Contact master = stored(1100);
		// Links customers 201 and 202 to call 1000, so deleting it opens the master deletion form.
		master.setLinkContactCustomerList(Arrays.asList(store().get(Customer.class, 201), store().get(Customer.class, 202)));
		mgr().genericUpdate(master);
		list();
		select(998);
		click(table, "Delete");
		msg();
		select(1000);
		click(table, "Delete");
		msg();
		ContactMasterDeletionForm f = waitForWindow(ContactMasterDeletionForm.class);
		// Unticking the second row keeps that linked contact. In the result it is call 1002
		// without a master id, as the missing linked suffix shows.
		onEDT(() -> { find(f, JTable.class, c -> true).setValueAt(false, 1, 0); return null; });
		click(f, "Delete");
		assertEquals(2, rows());
		assertEquals("[999, 1002]", Arrays.toString(mgr().genericGetAll(null, Contact.class).stream().map(c -> c.getCallNumber() + (c.getMasterContactID() > 0 ? "linked" : "")).toArray()));
	}

	@Test
	public void followUpNotesAreAddedAndModifiedAndShownAsHtml() throws Exception {
		ContactDialog d = edit(1000, "Modify");
		// The same kind of note dialog, owned by the contact dialog, first adds a note and then
		// modifies it, so one note with the modified text remains.
		for (String button : new String[] { "Add", "Modify" }) {
			click(d, button);
			JDialog n = waitForWindow(JDialog.class, w -> w.getOwner() == d);
			onEDT(() -> { find(n, JABSTextArea.class, c -> true).setText(button + " note"); return null; });
			save(n);
		}
		// (?s) lets .* match across line breaks in the HTML text.
		assertTrue(onEDT(() -> find(d, JTextPane.class, c -> true).getText()).matches("(?s)<html>.*Modify note.*"));
		save(d);
		Contact c = stored(1100);
		assertEquals("Modify note 1 3", c.getFollowUpNotesList().get(0).getNote() + " " + c.getFollowUpNotesList().size() + " " + c.getStatus());
	}

	@Test
	public void linkedCustomersGetLinkedContacts() throws Exception {
		ContactDialog d = edit(1000, "Modify");
		click(d, "Link customers");
		LinkContactExtraCustomersForm f = waitForWindow(LinkContactExtraCustomersForm.class);
		// Ticks the first customer in the link form; the saved contact then has one linked
		// contact, for customer 201.
		onEDT(() -> { find(f, JTable.class, c -> true).setValueAt(true, 0, 0); return null; });
		click(f, "OK");
		save(d);
		assertEquals(201, mgr().getLinkedContacts(1100).get(0).getCustomerLink().getID());
		click(edit(1000, "Modify"), "Linked contacts");
		LinkedContactsForm l = waitForWindow(LinkedContactsForm.class);
		assertEquals(1, (int) onEDT(() -> find(l, JTable.class, c -> true).getRowCount()));
	}

	@Test
	public void emailContactsThroughServerContactPersonThroughMailHandler() throws Exception {
		list();
		select(998, 1000);
		click(table, "E-mail contact");
		// Contact 998 is mailed through the server, whose mail journal records it; 1000 fails and
		// is named in the message.
		assertEquals("These contacts could not be e-mailed: [1000]", msg());
		assertTrue(store().getJournal("mail").toString().startsWith("[to=admin@example.com|subject=Contact 998 Gamma Hotel"));
		select(1000);
		// E-mail contact person answers with a message ending in the contact person's address.
		click(table, "E-mail contact person");
		assertTrue(msg().endsWith("john.smith@acme.example.com"));
	}

	void choose(ContactDialog d, String file) throws Exception {
		// The chooser opens in its own dialog, so the click is queued and the test waits for a
		// dialog holding a JFileChooser.
		later(() -> find(d, ABSFileChooserButton.class, c -> true).doClick());
		JFileChooser fc = find(waitForWindow(JDialog.class, w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
		// approveSelection closes the chooser with the file selected.
		onEDT(() -> { fc.setSelectedFile(new File(file)); fc.approveSelection(); return null; });
	}

	@Test
	public void attachmentTakesOnlyAnAllowedFileType() throws Exception {
		ContactDialog d = edit(1000, "Modify");
		// A disallowed extension is refused with a message. An upper-case .PDF is accepted, and
		// its absolute path is stored.
		choose(d, "/tmp/a.exe");
		assertEquals("This file type is not allowed as an attachment.", msg());
		choose(d, "/tmp/a.PDF");
		save(d);
		assertEquals(new File("/tmp/a.PDF").getAbsolutePath(), stored(1100).getAttachment());
	}

	@Test
	public void monitorShowsOpenContactsOrOnlyThoseCreatedByMe() throws Exception {
		// Menu item 1 opens the contact monitor; its embedded table becomes the one rows reads.
		JContactMonitorPresentation m = open(1, JContactMonitorPresentation.class);
		table = find(m, ContactTable.class, c -> true);
		click(m, "Search");
		// Search lists two open contacts, and the filter then leaves the one created by the
		// signed-in user.
		assertEquals(2, rows());
		click(m, "Show Only Created By Me");
		assertEquals(1, rows());
	}
}
