/*
 * Turns each Contact of the underlying list into one 29-column grid row. For each column, the
 * getValueAt case number is the column index, the COLUMN_CLASSES entry at that index is its class,
 * and the name comes from the resource key "col" plus that index. Linked objects that are null
 * give empty cells, and coded priority and status numbers become resource texts.
 */
package obvatia.models.applicationaccess;

import java.sql.Timestamp;

import obvatia.bl.applicationaccess.Contact;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

/**
 * Grid model of the contact manager: one {@link Contact} per row. Columns 0-18 are the default
 * columns, 19-28 the optional ones (column 5 is the contact person, 12 the follow-up user).
 */
public class ContactTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COLUMN_COUNT = 29;

	/**
	 * One class per column, in case order; for example, index 11 is Boolean because case 11
	 * returns the follow-up-by-route flag. Adding a column means changing COLUMN_COUNT, this
	 * array, the switch and the col resources together.
	 */
	private static final Class<?>[] COLUMN_CLASSES = { Long.class, Timestamp.class, Long.class, String.class,
			String.class, String.class, String.class, String.class, String.class, String.class, Timestamp.class,
			Boolean.class, String.class, String.class, String.class, String.class, Timestamp.class, String.class,
			String.class, String.class, Timestamp.class, Timestamp.class, Timestamp.class, String.class, String.class,
			Boolean.class, Boolean.class, Boolean.class, String.class };

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");

	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public String getColumnName(int column) {
		return res.getString("col" + column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return COLUMN_CLASSES[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		Contact c = (Contact) getObjectAt(row);
		// A row without an object gives empty cells in every column.
		if (c == null)
			return null;
		switch (column) {
		case 0: return c.getCallNumber();
		case 1: return c.getNewDate();
		case 2: return c.getCustomerLink() != null ? c.getCustomerLink().getCustomerNumber() : null;
		case 3: return c.getCustomerLink() != null ? c.getCustomerLink().getName() : null;
		// Department 12 with description Kitchen shows as "12 - Kitchen".
		case 4: return c.getDepartmentLink() != null ? c.getDepartmentLink().getDepartmentNumber() + " - " + c.getDepartmentLink().getDescription() : null;
		// A linked contact person comes first; otherwise the typed contact person name is shown.
		case 5: return c.getContactPerson() != null ? c.getContactPerson().getName() : c.getContactPersonName();
		case 6: return c.getContactCause() != null ? c.getContactCause().getDescription() : null;
		case 7: return c.getContactCategory() != null ? c.getContactCategory().getDescription() : null;
		case 8: return priorityText(c.getPriority());
		case 9: return statusText(c.getStatus());
		// A follow-up date at or after the ABS maximum date shows as an empty cell, the same as no
		// date.
		case 10: return c.getFollowUpDate() == null || c.getFollowUpDate().getTime() >= ABSDateUtils.getABSMaxDate().getTime() ? null : c.getFollowUpDate();
		case 11: return c.isFollowUpByRoute();
		case 12: return c.getFollowUpByUserName();
		case 13: return c.getCreatedByUserName();
		case 14: return c.getInProgressByUserName();
		case 15: return c.getCompletedByUserName();
		case 16: return c.getCloseDate();
		case 17: return c.getContactResolution() != null ? c.getContactResolution().getDescription() : null;
		case 18: return c.getContactNotes();
		case 19: return c.getAttachment();
		case 20: return c.getInProgressDate();
		case 21: return c.getCompletedDate();
		case 22: return c.getReviewedDate();
		case 23: return c.getReviewedByUserName();
		case 24: return c.getClosedByUserName();
		case 25: return c.isShowOnRouteAssistant();
		// These int flags, here and in column 27, show as checked only for 1; 0 or any other value
		// shows unchecked.
		case 26: return c.getBlockDepartureOnStop() == 1;
		case 27: return c.getCheckBeforeRouteStart() == 1;
		case 28: return c.getRouteStopCode();
		default: return null;
		}
	}

	private String priorityText(int priority) {
		switch (priority) {
		case 1: return res.getString("rbPriorityNormal");
		case 2: return res.getString("rbPriorityHigh");
		case 3: return res.getString("rbPriorityUrgent");
		// Unknown priorities show as their number; 7 gives "7".
		default: return String.valueOf(priority);
		}
	}

	private String statusText(int status) {
		switch (status) {
		case 1: return res.getString("rbStatusNew");
		case 3: return res.getString("rbStatusInProgress");
		case 4: return res.getString("rbStatusCompleted");
		case 5: return res.getString("rbStatusReviewed");
		case 6: return res.getString("rbStatusClosed");
		// Codes without a text, such as 2, show as their number.
		default: return String.valueOf(status);
		}
	}
}
