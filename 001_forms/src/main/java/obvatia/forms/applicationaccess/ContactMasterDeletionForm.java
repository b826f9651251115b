/*
 * Builds a modeless dialog listing the master contact's linked contacts with a tick column, and on
 * Delete walks those linked contacts by index. Each ticked contact that the grid lets the user
 * change is deleted; every other one is reloaded, given master ID 0 and stored. The master itself
 * is then deleted through the grid. Row i of the model comes from getLinkedContacts() at
 * construction and is matched to element i of a second call at delete time, so both calls must
 * return the contacts in the same order.
 */
package obvatia.forms.applicationaccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import obvatia.bl.applicationaccess.Contact;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Deletes a master contact: it lists the contacts linked to it, each ticked for deletion. Delete
 * removes the master and the ticked contacts the user may change; any other one is kept as a
 * contact of its own (no longer linked). The form shows itself and leaves the grid usable.
 */
public class ContactMasterDeletionForm extends JDialog {

	private static final long serialVersionUID = 1L;

	private final transient Contact masterContact;
	private final transient ContactTable contactTable;
	private final DefaultTableModel model;

	public ContactMasterDeletionForm(Contact masterContact, ContactTable contactTable) {
		// The owner frame comes from the grid, and MODELESS keeps that grid usable while the
		// dialog is open.
		super(contactTable.getParentFrame(), ModalityType.MODELESS);
		this.masterContact = masterContact;
		this.contactTable = contactTable;
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
		setTitle(res.getString("titleMasterDeletion"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Four columns: tick, call number, customer name and notes. Declaring column 0 as Boolean
		// makes JTable draw and edit it as a checkbox, and column 1 as Long right-aligns the call
		// numbers.
		model = new DefaultTableModel(new Object[] { res.getString("btnDelete"), res.getString("col0"), res.getString("col3"), res.getString("col18") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 0 ? Boolean.class : column == 1 ? Long.class : String.class;
			}

			// Only the tick column can change; the other cells only identify the contact.
			@Override
			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		// Every row starts ticked; a contact without a customer link gets an empty name instead of
		// failing on null.
		for (Contact c : getLinkedContacts())
			model.addRow(new Object[] { Boolean.TRUE, c.getCallNumber(), c.getCustomerLink() != null ? c.getCustomerLink().getName() : "", c.getContactNotes() });
		JTable table = new JTable(model);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(500, 150));

		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(res.getString("msgDeleteMasterAndLinked")), BorderLayout.NORTH);
		top.add(new JLabel(res.getString("lblMasterContact") + ": " + masterContact.getCallNumber()
				+ (masterContact.getCustomerLink() != null ? " " + masterContact.getCustomerLink().getName() : "")), BorderLayout.CENTER);
		top.add(new JLabel(res.getString("lblLinkedContacts")), BorderLayout.SOUTH);

		JABSButton btnDelete = new JABSButton();
		btnDelete.setText(res.getString("btnDelete"));
		btnDelete.addActionListener(e -> actionDelete(table));
		JABSButton btnCancel = new JABSButton();
		btnCancel.setText(res.getString("btnCancel"));
		btnCancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnDelete);
		buttons.add(btnCancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	private List<Contact> getLinkedContacts() {
		return masterContact.getLinkedContacts();
	}

	private void actionDelete(JTable table) {
		// Ends an open cell edit so that a checkbox click the user just made is already in the
		// model when the ticks are read below.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		try {
			List<Contact> linked = getLinkedContacts();
			for (int i = 0; i < linked.size(); i++) {
				Contact c = linked.get(i);
				// A ticked contact that the user may not modify takes the else branch, so it is
				// unlinked rather than deleted.
				if (Boolean.TRUE.equals(model.getValueAt(i, 0)) && contactTable.isUserAllowToModifyOrDelete(c)) {
					contactTable.deleteRecord(c.getID());
				} else {
					// Reloads the stored contact and clears only its master link, so it remains as
					// a contact of its own.
					Contact stored = ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(c.getID(), Contact.class);
					stored.setMasterContactID(0);
					ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(stored);
				}
			}
			// The master is deleted only after every linked contact has been handled; an exception
			// stops the loop, leaves the changes already made and skips this delete.
			contactTable.deleteRecord(masterContact.getID());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Reached after an error too, so the dialog always closes and the grid is reloaded to show
		// what actually changed.
		dispose();
		contactTable.actionRefresh();
	}
}
