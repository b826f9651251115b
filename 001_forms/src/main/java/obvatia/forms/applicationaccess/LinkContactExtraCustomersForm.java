/*
 * Modal dialog that loads candidate customers from the server, shows them with a tick column
 * preset from the contact's current link list, and on OK writes the ticked candidates back to the
 * contact. Row i of the model is candidates.get(i), because rows are added in candidate order and
 * the model is never reordered. The constructor only packs the dialog; centerDialog positions it,
 * Cancel hides it, and actionDestroy hides it and drops the contact.
 */
package obvatia.forms.applicationaccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Lets the user tick the extra customers a contact is also meant for: the sub-customers of the
 * customer's master account and the customers of the contracts it owns. The ticked customers are
 * kept on the contact (linkContactCustomerList); saving the contact creates a linked contact for
 * each of them.
 */
public class LinkContactExtraCustomersForm extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, because actionDestroy clears it.
	 */
	private transient Contact contact;
	/**
	 * Filled once by loadCandidates before any rows are added, and indexed in step with the model
	 * rows.
	 */
	private final transient List<Customer> candidates = new ArrayList<>();
	private final DefaultTableModel model;

	public LinkContactExtraCustomersForm(Contact contact) {
		super(ProxyAppServer.getInstance().getMainFrame(), ModalityType.APPLICATION_MODAL);
		this.contact = contact;
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
		setTitle(res.getString("titleLinkExtraCustomers"));
		// Must run before the rows below are built from candidates.
		loadCandidates();

		model = new DefaultTableModel(new Object[] { res.getString("colLink"), res.getString("col2"), res.getString("col3") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 0 ? Boolean.class : column == 1 ? Long.class : String.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		// Ticks are matched by customer ID. For example, with link list {5} and candidates 5 and
		// 7, the row for 5 starts ticked and the row for 7 does not. A listed customer that is not
		// a candidate gets no row, so OK leaves it out of the new list.
		Set<Long> ticked = new HashSet<>();
		if (contact.getLinkContactCustomerList() != null) {
			for (Customer c : contact.getLinkContactCustomerList())
				ticked.add(c.getID());
		}
		for (Customer c : candidates)
			model.addRow(new Object[] { ticked.contains(c.getID()), c.getNumber(), c.getName() });

		JTable table = new JTable(model);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(400, 200));

		JABSButton btnOK = new JABSButton();
		btnOK.setText(res.getString("btnOK"));
		btnOK.addActionListener(e -> actionOK(table));
		JABSButton btnCancel = new JABSButton();
		btnCancel.setText(res.getString("btnCancel"));
		// Cancel hides the dialog and leaves the contact's link list as it was.
		btnCancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JLabel(res.getString("lblAvailableCustomers")), BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** The linkable customers of the contact's customer, without those that already have a linked contact. */
	private void loadCandidates() {
		// Without a customer link there is nothing to look up, so candidates stays empty and the
		// table has no rows.
		if (contact == null || contact.getCustomerLink() == null)
			return;
		try {
			Set<Long> alreadyLinked = new HashSet<>();
			// A contact with ID 0 or less is not yet stored and cannot have linked contacts, so
			// the server query is skipped.
			if (contact.getID() > 0) {
				for (Contact linked : ProxyAppServer.getInstance().getApplicationAccessMgr().getLinkedContacts(contact.getID())) {
					if (linked.getCustomerLink() != null)
						alreadyLinked.add(linked.getCustomerLink().getID());
				}
			}
			for (Customer c : ProxyAppServer.getInstance().getCustomerMgr().getCustomersLinkableToContact(contact.getCustomerLink().getID())) {
				if (!alreadyLinked.contains(c.getID()))
					candidates.add(c);
			}
		} catch (Exception e) {
			// After a failure, candidates keeps whatever was added before it, and the table shows
			// only those.
			ExceptionHandler.handle(e);
		}
	}

	private void actionOK(JTable table) {
		// Commits a checkbox edit that is still open, so the last click counts.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		List<Customer> selected = new ArrayList<>();
		for (int i = 0; i < model.getRowCount(); i++) {
			if (Boolean.TRUE.equals(model.getValueAt(i, 0)))
				selected.add(candidates.get(i));
		}
		// Replaces the whole list; when nothing is ticked the contact gets an empty list, not
		// null.
		contact.setLinkContactCustomerList(selected);
		setVisible(false);
	}

	/** Centres the dialog over the main frame, or on the screen. */
	public void centerDialog() {
		setLocationRelativeTo(getOwner());
	}

	public void actionDestroy() {
		setVisible(false);
		// Drops the reference to the contact after hiding the dialog.
		contact = null;
	}
}
