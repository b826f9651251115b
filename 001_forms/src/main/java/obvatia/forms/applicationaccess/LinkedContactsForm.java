/*
 * Dialog that collects the master and fellow linked contacts of a contact into a ContactTableModel
 * and shows six of its columns. The master is the contact's master ID when that ID is positive;
 * otherwise it is the contact itself. The result is the master (when it is not the given contact)
 * followed by each contact linked to the master except the given one. The dialog shows itself from
 * the constructor and is disposed on Close or when its window is closed.
 */
package obvatia.forms.applicationaccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import obvatia.bl.applicationaccess.Contact;
import obvatia.models.applicationaccess.ContactTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Shows the contacts linked to a contact: for a master contact its linked contacts, for a linked
 * contact its master and the other contacts linked to that master. Opened from the contact monitor
 * the list stays open beside the monitor (not modal).
 */
public class LinkedContactsForm extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Model column indices to show, in display order; headers come from the model.
	 */
	private static final int[] COLUMNS = { 0, 1, 2, 3, 9, 12 };

	public LinkedContactsForm(Contact contact, boolean calledFromContactMonitor) {
		// From the contact monitor the dialog is modeless so the monitor stays usable; otherwise
		// it blocks the application until closed.
		super(ProxyAppServer.getInstance().getMainFrame(), calledFromContactMonitor ? ModalityType.MODELESS : ModalityType.APPLICATION_MODAL);
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
		setTitle(res.getString("titleLinkedContacts"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		ContactTableModel model = new ContactTableModel();
		model.setDataArray(findLinkedContacts(contact));
		TableColumnModel tcm = new DefaultTableColumnModel();
		for (int column : COLUMNS) {
			// Each view column points at model index column and starts 100 pixels wide.
			TableColumn tc = new TableColumn(column, 100);
			tc.setHeaderValue(model.getColumnName(column));
			tcm.addColumn(tc);
		}
		// Passing a column model stops JTable from creating a column for every model column, so
		// only the COLUMNS entries appear.
		JTable table = new JTable(model, tcm);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(600, 200));

		JABSButton btnClose = new JABSButton();
		btnClose.setText(res.getString("btnClose"));
		btnClose.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnClose);

		getContentPane().setLayout(new BorderLayout());
		// With no rows, a message is placed above the empty table.
		if (model.getRowCount() == 0)
			getContentPane().add(new JLabel(res.getString("msgNoLinkedContacts")), BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	private static List<Contact> findLinkedContacts(Contact contact) {
		List<Contact> result = new ArrayList<>();
		// A null or unsaved contact (ID 0 or less) has nothing linked, so the list is empty
		// without a server call.
		if (contact == null || contact.getID() <= 0)
			return result;
		try {
			// For example, contact 12 with master 5 loads contact 5 first and then every contact
			// linked to 5 except 12. Contact 5 with master ID 0 uses itself as master, adds no
			// master row and lists all contacts linked to 5.
			long masterID = contact.getMasterContactID() > 0 ? contact.getMasterContactID() : contact.getID();
			if (masterID != contact.getID())
				result.add(ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(masterID, Contact.class));
			for (Contact linked : ProxyAppServer.getInstance().getApplicationAccessMgr().getLinkedContacts(masterID)) {
				if (linked.getID() != contact.getID())
					result.add(linked);
			}
		} catch (Exception e) {
			// On error, the contacts found so far are still shown.
			ExceptionHandler.handle(e);
		}
		return result;
	}

	/**
	 * Only hides the dialog; unlike Close, it does not dispose it.
	 */
	public void actionDestroy() {
		setVisible(false);
	}
}
