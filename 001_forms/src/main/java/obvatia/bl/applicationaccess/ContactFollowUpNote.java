/*
 * One follow-up note: its text, date and writer, tied to its contact by OID rather than by a
 * Contact reference. The writer is kept both as a profile and as a separate name string.
 */
package obvatia.bl.applicationaccess;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;

/** A follow-up note written on a contact. */
public class ContactFollowUpNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the owning contact's OID, 0 until setContactID is called.
	 */
	private long contactID;
	private String note;
	private Timestamp noteDate;
	private SysUserProfile user;
	private String userName;

	public ContactFollowUpNote() {
	}

	public void setContactID(long contactID) {
		this.contactID = contactID;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Timestamp getNoteDate() {
		return noteDate;
	}

	public void setNoteDate(Timestamp noteDate) {
		this.noteDate = noteDate;
	}

	public SysUserProfile getUser() {
		return user;
	}

	public void setUser(SysUserProfile user) {
		this.user = user;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return note;
	}
}
