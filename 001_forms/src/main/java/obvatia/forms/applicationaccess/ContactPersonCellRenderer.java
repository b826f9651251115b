/*
 * Grid cell renderer that looks up the row's object through the IABSTableModel and sets the font
 * and text colour from the active state of the contact's contact person.
 */
package obvatia.forms.applicationaccess;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import obvatia.bl.applicationaccess.Contact;
import obvatia.swing.table.IABSTableModel;

/**
 * Renders the contact-person column of the contact grid; an inactive contact person is shown in
 * red italics.
 */
public class ContactPersonCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		boolean inactive = false;
		TableModel model = table.getModel();
		if (model instanceof IABSTableModel) {
			// The view row is converted to the model row so that the right contact is checked when
			// the grid is sorted or filtered.
			Object o = ((IABSTableModel) model).getObjectAt(table.convertRowIndexToModel(row));
			inactive = o instanceof Contact && ((Contact) o).getContactPerson() != null && !((Contact) o).getContactPerson().isActive();
		}
		// The font is set in both cases because the same renderer component is reused for every
		// cell; without the PLAIN branch the italics would carry over to the next cell.
		c.setFont(inactive ? c.getFont().deriveFont(Font.ITALIC) : c.getFont().deriveFont(Font.PLAIN));
		// Selected rows keep the selection foreground that super already set.
		if (!isSelected)
			c.setForeground(inactive ? Color.RED : table.getForeground());
		return c;
	}
}
