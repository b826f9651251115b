package obvatia.forms.applicationaccess;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The dialog of one contact ({@link JContact}) with, beside Save and Cancel, the buttons to link
 * extra customers to a contact and to show the contacts linked to it.
 */
public class ContactDialog extends JDataEntryDialog {

	private static final long serialVersionUID = 1L;

	private JABSButton btnLinkCustomers;
	private JABSButton btnViewLinkedContacts;
	private boolean calledFromContactMonitor;

	public ContactDialog(int accessLevel, IABSTableModel tableModel) throws Exception {
		// The presentation object exists once super returns; the buttons below read it through
		// getContactForm().
		super(accessLevel, tableModel);
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
		setTitleForm(res.getString("titleContact"));

		btnLinkCustomers = new JABSButton();
		btnLinkCustomers.setText(res.getString("btnLinkCustomers"));
		btnLinkCustomers.setToolTipText(res.getString("btnLinkCustomers_ToolTipText"));
		btnLinkCustomers.addActionListener(e -> getContactForm().actionOpenCustomerSelection());
		// This is only the starting state; JContact can change it later through
		// getBtnLinkCustomers().
		btnLinkCustomers.setEnabled(getContactForm().isBtnCreateLinkContactEnabled());

		btnViewLinkedContacts = new JABSButton();
		btnViewLinkedContacts.setText(res.getString("btnViewLinkedContacts"));
		btnViewLinkedContacts.setToolTipText(res.getString("btnViewLinkedContacts_ToolTipText"));
		// The flag is read when the button is clicked, so setCalledFromContactMonitor() after
		// construction still takes effect.
		btnViewLinkedContacts.addActionListener(e -> getContactForm().actionViewLinkedContacts(calledFromContactMonitor));

		JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linkPanel.add(btnLinkCustomers);
		linkPanel.add(btnViewLinkedContacts);
		// Index 0 puts the link buttons before the buttons already in the panel.
		buttonPanel.add(linkPanel, 0);
		// Packed after the buttons are added, so the dialog size includes them.
		pack();
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		return new JContact(this);
	}

	private JContact getContactForm() {
		return (JContact) presentationObject;
	}

	/** The call number a new contact gets (from the contact manager sequence). */
	public void setNextCallNumber(long nextCallNumber) {
		getContactForm().setNextCallNumber(nextCallNumber);
	}

	public void setCalledFromContactMonitor(boolean calledFromContactMonitor) {
		this.calledFromContactMonitor = calledFromContactMonitor;
	}

	/** The "link customers" button; JContact enables it for customers that have others to link. */
	public JABSButton getBtnLinkCustomers() {
		return btnLinkCustomers;
	}

	/** Linked contacts exist only for a stored contact, so the button is off in add mode. */
	@Override
	public void actionOpen(int mode, JABSTablePanel caller) throws Exception {
		// In add and duplicate mode there is no stored contact yet, so the button is disabled.
		btnViewLinkedContacts.setEnabled(mode == JABSPresentationObject.MODE_MODIFY || mode == JABSPresentationObject.MODE_VIEW);
		super.actionOpen(mode, caller);
	}
}
