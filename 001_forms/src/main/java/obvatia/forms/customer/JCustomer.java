/*
 * Edits a customer. jbInit builds the header fields and an empty tab pane, and load fetches the
 * customer info from the customer manager. mapObjectToScreen fills the fields and then recreates
 * the special-charge and contact grids, while mapScreenToObject copies back only the name and the
 * two flags, because number and currency are display-only. store updates the current object and
 * create creates it, both through the customer manager. Old grids are destroyed before
 * replacement, both on each display and when the form itself is destroyed.
 */
package obvatia.forms.customer;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.forms.applicationaccess.ContactTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

/**
 * The customer form: number, name, currency, active and the loss-and-residual flag, with the tabs
 * of the customer's special charges and contacts. The grids are built for each customer shown,
 * because they read the customer when they are created.
 */
public class JCustomer extends JABSPresentationObject<Customer> {

	private static final long serialVersionUID = 1L;

	// Built by jbInit during the super constructor: no initializers.
	private transient ABSResourceBundle res;
	private JABSRedisplayField txtNumber;
	private JABSStringTextField txtName;
	private JABSRedisplayField txtCurrency;
	private JABSCheckBox cbActive;
	private JABSCheckBox cbChargeLossAndResidual;
	private JTabbedPane tabs;
	private CustomerSpecialChargesTable specialChargesTable;
	private ContactTable contactTable;

	@Override
	protected void jbInit() {
		res = ABSResourceBundle.getBundle("Customer_Res");
		txtNumber = new JABSRedisplayField();
		txtNumber.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		txtName = new JABSStringTextField();
		// At most 60 characters and required; the name set here is the label text.
		txtName.setNoOfChars(60);
		txtName.setNotNull(true);
		txtName.setName(res.getString("lblName"));
		txtName.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtCurrency = new JABSRedisplayField();
		txtCurrency.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		cbActive = new JABSCheckBox(res.getString("cbActive"));
		cbChargeLossAndResidual = new JABSCheckBox(res.getString("cbChargeLossAndResidual"));
		ABSGridBagPanel panel = new ABSGridBagPanel();
		panel.addComponent(new JLabel(res.getString("lblNumber")), 1, 1);
		panel.addComponent(txtNumber, 1, 2);
		panel.addComponent(new JLabel(res.getString("lblName")), 2, 1);
		panel.addComponent(txtName, 2, 2);
		panel.addComponent(new JLabel(res.getString("lblCurrency")), 3, 1);
		panel.addComponent(txtCurrency, 3, 2);
		panel.addComponent(cbActive, 4, 2);
		panel.addComponent(cbChargeLossAndResidual, 5, 2);
		tabs = new JTabbedPane();
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
	}

	@Override
	public PersistentObject load(long oID) throws Exception {
		return ProxyAppServer.getInstance().getCustomerMgr().getCustomerInfo(oID);
	}

	@Override
	protected void mapObjectToScreen(Customer customer) {
		if (customer == null)
			return;
		// The number shows with an empty description; the currency shows code and description, or
		// blanks when the customer has none.
		txtNumber.setText(String.valueOf(customer.getNumber()), "");
		txtName.setText(customer.getName());
		txtCurrency.setText(customer.getCurrency() != null ? customer.getCurrency().getCode() : "",
				customer.getCurrency() != null ? customer.getCurrency().getDescription() : "");
		cbActive.setSelected(customer.isActive());
		cbChargeLossAndResidual.setSelected(customer.isChargeLossAndResidual());
		// Runs on every display, so a reload also gets fresh grids.
		rebuildGrids(customer);
	}

	/** New special-charge and contact grids for the customer shown (the current object is set already). */
	private void rebuildGrids(Customer customer) {
		// The previous grids are destroyed before they are removed from the tabs; both are null on
		// the first display.
		if (specialChargesTable != null)
			specialChargesTable.actionDestroy(false);
		if (contactTable != null)
			contactTable.actionDestroy(false);
		tabs.removeAll();
		specialChargesTable = new CustomerSpecialChargesTable(this);
		contactTable = new ContactTable(this);
		tabs.addTab(res.getString("tabSpecialCharges"), specialChargesTable);
		tabs.addTab(res.getString("tabContacts"), contactTable);
		// A customer without an ID (new, ID 0 or below) gets empty grids; the contact grid is not
		// populated in this method in either case.
		if (customer.getID() > 0)
			specialChargesTable.populate();
	}

	@Override
	protected void mapScreenToObject(Customer customer) {
		// Number and currency are not copied back, as their fields only redisplay.
		customer.setName(txtName.getText());
		customer.setActive(cbActive.isSelected());
		customer.setChargeLossAndResidual(cbChargeLossAndResidual.isSelected());
	}

	@Override
	public void store() throws Exception {
		// Sends the object filled by mapScreenToObject; create differs only in calling
		// genericCreate.
		ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(getCurrentObject());
	}

	@Override
	public void create() throws Exception {
		ProxyAppServer.getInstance().getCustomerMgr().genericCreate(getCurrentObject());
	}

	@Override
	public void actionDestroy() {
		// Both grids are destroyed first, then the form; either is null if no customer was ever
		// shown.
		if (specialChargesTable != null)
			specialChargesTable.actionDestroy(false);
		if (contactTable != null)
			contactTable.actionDestroy(false);
		super.actionDestroy();
	}

	/**
	 * Marks the customer as charged (true) or not (false) for loss and residual: true after a
	 * BillAssure special charge was removed, false after one was added.
	 */
	public void setFieldsSelectedForBillAssure(boolean selected) {
		// The check box and the current object are both set and the form is marked changed; with
		// no current object only the check box changes.
		cbChargeLossAndResidual.setSelected(selected);
		if (getCurrentObject() != null)
			getCurrentObject().setChargeLossAndResidual(selected);
		setSomethingChanged(true);
	}
}
