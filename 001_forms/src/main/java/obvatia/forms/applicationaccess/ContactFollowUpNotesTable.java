/*
 * Lists and edits the follow-up notes held in the contact of a parent JContact. Rows come from the
 * contact's own note list, not from a server query. Notes are added and changed through
 * NoteDialog, which shows a NoteForm. After each save the table is updated, and the parent
 * refreshes its notes and runs autoSetInProgressStatus. Opening a note to modify drops to view
 * mode when the parent is in view mode, or when the contact has status 6 and status control is on.
 */
package obvatia.forms.applicationaccess;

import java.awt.BorderLayout;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The follow-up notes of the contact shown in a {@link JContact}, newest first. Notes are added and
 * changed in a small dialog; they are kept in the contact and stored with it.
 */
public class ContactFollowUpNotesTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private final transient JContact parentForm;

	public ContactFollowUpNotesTable(JContact parentForm) {
		super(false, 116, false, false, false, false);
		this.parentForm = parentForm;
		setParentPresentationObject(parentForm);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new NotesTableModel();
	}

	/** The notes of the parent contact. */
	@Override
	public Collection<?> getCollection(SelectionCriteria conditions) {
		Contact contact = (Contact) parentForm.getCurrentObject();
		// A new list holding the contact's notes is returned. When there is no contact or the
		// contact has no list, the result is null.
		return contact != null && contact.getFollowUpNotesList() != null ? new ArrayList<>(contact.getFollowUpNotesList()) : null;
	}

	/** Closed contacts under status control, and forms in view mode, only show their notes. */
	@Override
	public void openDialog(int mode) throws Exception {
		Contact contact = (Contact) parentForm.getCurrentObject();
		// The note is read-only if the parent is in view mode, or if the contact has status 6 and
		// CONTACTSTATUSCONTROL is 1. For example, status 6 with the setting at 0 still allows
		// editing.
		boolean readOnly = parentForm.getMode() == JABSPresentationObject.MODE_VIEW
				|| (contact != null && contact.getStatus() == 6 && ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTSTATUSCONTROL") == 1);
		// Only a modify request is downgraded to view. Add and every other mode pass through as
		// requested.
		super.openDialog(mode == JABSPresentationObject.MODE_MODIFY && readOnly ? JABSPresentationObject.MODE_VIEW : mode);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// Each dialog is owned by the parent JContact and shares this panel's table model.
		return new NoteDialog(parentForm, getAccessLevel(), tableModel);
	}

	/** A new note goes on top; the contact's notes text and status follow. */
	@SuppressWarnings("unchecked")
	@Override
	public void actionAfterSave(PersistentObject po, int mode) {
		if (mode == JABSPresentationObject.MODE_ADD) {
			Contact contact = (Contact) parentForm.getCurrentObject();
			((ContactFollowUpNote) po).setContactID(contact != null ? contact.getID() : 0);
			// The note is inserted at model row 0, reported as a single inserted row, then
			// selected. This puts the just-added note on top and highlighted.
			tableModel.getDataArray().add(0, po);
			((ABSPOTableModel) tableModel).fireTableRowsInserted(0, 0);
			setSelectedModelIndex(0);
		} else {
			// Edits and any mode other than add use the base class handling.
			super.actionAfterSave(po, mode);
		}
		// These calls run after every save, whatever the mode, once the table has been updated.
		parentForm.refreshFollowUpNotes();
		parentForm.autoSetInProgressStatus();
	}

	/** Columns: date, user, note. */
	private static class NotesTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int column) {
			// Column 0 is the date, 1 the user, and any other index gets the note text header.
			return res.getString(column == 0 ? "colNoteDate" : column == 1 ? "colNoteUser" : "colNote");
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Declaring Timestamp for column 0 lets JTable pick its renderer by that type instead
			// of showing plain text.
			return column == 0 ? Timestamp.class : String.class;
		}

		@Override
		public Object getValueAt(int row, int column) {
			ContactFollowUpNote note = (ContactFollowUpNote) getObjectAt(row);
			// Uses the same column mapping as getColumnName, so headers and values stay aligned.
			return column == 0 ? note.getNoteDate() : column == 1 ? note.getUserName() : note.getNote();
		}
	}

	/** The dialog of one note. */
	private static class NoteDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		NoteDialog(JContact owner, int accessLevel, IABSTableModel tableModel) throws Exception {
			super(owner, accessLevel, tableModel);
			setTitleForm(ABSResourceBundle.getBundle("ContactManager_Res").getString("titleFollowUpNote"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new NoteForm();
		}
	}

	/** The form of one note: its text; a new note gets the time and the signed-in user. */
	private static class NoteForm extends JABSPresentationObject<ContactFollowUpNote> {

		private static final long serialVersionUID = 1L;

		private JABSTextArea txtNote;

		@Override
		protected void jbInit() {
			txtNote = new JABSTextArea();
			txtNote.setNoOfChars(500);
			txtNote.setNotNull(true);
			txtNote.setLineWrap(true);
			txtNote.setWrapStyleWord(true);
			txtNote.setRows(6);
			txtNote.setColumns(40);
			// The bundle text is stored as the component's name and reused as the label shown
			// above the text area.
			txtNote.setName(ABSResourceBundle.getBundle("ContactManager_Res").getString("lblNote"));
			setLayout(new BorderLayout());
			add(new JLabel(txtNote.getName()), BorderLayout.NORTH);
			add(new JScrollPane(txtNote), BorderLayout.CENTER);
		}

		@Override
		public ContactFollowUpNote createNewObject() {
			return new ContactFollowUpNote();
		}

		@Override
		protected void mapObjectToScreen(ContactFollowUpNote note) {
			// A null note clears the text area.
			txtNote.setText(note != null ? note.getNote() : "");
		}

		@Override
		protected void mapScreenToObject(ContactFollowUpNote note) {
			note.setNote(txtNote.getText());
			// Date and user are set only in add mode. Later edits change only the text and keep
			// the original time and author.
			if (isAddMode()) {
				SysUserProfile user = ProxyAppServer.getInstance().getSysUserProfile();
				note.setNoteDate(new Timestamp(System.currentTimeMillis()));
				note.setUser(user);
				// With no signed-in profile, both the user and the user name are left null.
				note.setUserName(user != null ? user.getName() : null);
			}
		}

		@Override
		public void setFocusOnFirstField() {
			txtNote.requestFocusInWindow();
		}
	}
}
