/*
 * Data-entry panel for one invoice header, used by the invoice grid's dialog. jbInit builds seven
 * labelled fields; mapObjectToScreen and mapScreenToObject copy values between those fields and
 * the InvoiceHeader, and load, create and store go through the billing manager. The grid reference
 * supplies the form's selected customer for a new invoice and the PWB flag on create. create also
 * fills in the number, customer, status and business unit, which the screen does not edit.
 */
package obvatia.forms.billing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

/**
 * One invoice header: number, customer, invoice and due date, amounts and remark. A new one is an
 * unsettled invoice of the customer selected on the invoice form, numbered from the sequence
 * SEQ_INVOICE.
 */
public class JInvoiceHeader extends JABSPresentationObject<InvoiceHeader> {

	private static final long serialVersionUID = 1L;

	/**
	 * The grid that opened this panel; it is used to reach the invoice form and the grid's PWB
	 * setting.
	 */
	private final transient InvoiceHeaderTable grid;
	// Built by jbInit during the super constructor: no initializers.
	private JABSRedisplayField txtNumber;
	private JABSCustomerSearchField srfCustomer;
	private JABSDateField dfInvoiceDate;
	private JABSDateField dfDueDate;
	private JABSRealTextField txtTotalAmount;
	private JABSRealTextField txtVatAmount;
	private JABSStringTextField txtRemark;

	public JInvoiceHeader(InvoiceHeaderTable grid) {
		// Assigned only after the super constructor returns, so jbInit cannot use it; later calls
		// such as createNewObject and create can.
		this.grid = grid;
	}

	@Override
	protected void jbInit() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
		txtNumber = new JABSRedisplayField();
		txtNumber.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		srfCustomer = new JABSCustomerSearchField();
		srfCustomer.setNotNull(true);
		srfCustomer.setName(res.getString("col2"));
		srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		dfInvoiceDate = new JABSDateField();
		dfInvoiceDate.setNotNull(true);
		dfInvoiceDate.setName(res.getString("col10"));
		dfDueDate = new JABSDateField();
		txtTotalAmount = new JABSRealTextField();
		txtTotalAmount.setNotNull(true);
		txtTotalAmount.setName(res.getString("col7"));
		txtTotalAmount.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		txtVatAmount = new JABSRealTextField();
		txtVatAmount.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		txtRemark = new JABSStringTextField();
		txtRemark.setNoOfChars(300);
		txtRemark.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		ABSGridBagPanel panel = new ABSGridBagPanel();
		// labels and fields are parallel arrays. Entry i goes on panel row i + 1, with the label
		// in column 1 and the field in column 2; for example "col4" labels dfDueDate on row 4.
		String[] labels = { "col3", "col2", "col10", "col4", "col7", "col6", "col106" };
		Component[] fields = { txtNumber, srfCustomer, dfInvoiceDate, dfDueDate, txtTotalAmount, txtVatAmount, txtRemark };
		for (int i = 0; i < labels.length; i++) {
			panel.addComponent(new JLabel(res.getString(labels[i])), i + 1, 1);
			panel.addComponent(fields[i], i + 1, 2);
		}
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	@Override
	public PersistentObject load(long oID) throws Exception {
		return ProxyAppServer.getInstance().getBillingMgr().genericLoad(oID, InvoiceHeader.class);
	}

	/** A new invoice of the customer selected on the invoice form. */
	@Override
	public InvoiceHeader createNewObject() {
		InvoiceHeader ih = new InvoiceHeader();
		// Reads the customer through grid.form.srfCustomer, so a new invoice needs a grid that was
		// created with a form.
		ih.setDebtor(grid.form.srfCustomer.getSelectedCustomer());
		return ih;
	}

	@Override
	protected void mapObjectToScreen(InvoiceHeader ih) {
		// An invoice number of 0 or less means not yet numbered and is shown as blank.
		txtNumber.setText(ih.getInvoiceNumber() > 0 ? String.valueOf(ih.getInvoiceNumber()) : "", "");
		srfCustomer.setPersistentObject(ih.getDebtor());
		dfInvoiceDate.setDate(ih.getInvoiceDate());
		dfDueDate.setDate(ih.getDueDate());
		txtTotalAmount.setDoubleValue(ih.getTotalAmount());
		txtVatAmount.setDoubleValue(ih.getVatAmount());
		txtRemark.setText(ih.getRemark());
	}

	@Override
	protected void mapScreenToObject(InvoiceHeader ih) {
		// Number, status, customer, PWB flag and business unit are not read back from the screen;
		// create sets them.
		ih.setDebtor(srfCustomer.getSelectedCustomer());
		ih.setInvoiceDate(dfInvoiceDate.getSQLDate());
		ih.setDueDate(dfDueDate.getSQLDate());
		ih.setTotalAmount(txtTotalAmount.getDoubleValue());
		// An empty VAT field is stored as 0.
		ih.setVatAmount(txtVatAmount.getDoubleValue() != null ? txtVatAmount.getDoubleValue() : 0);
		ih.setRemark(txtRemark.getText());
	}

	@Override
	public void create() throws Exception {
		InvoiceHeader ih = getCurrentObject();
		// The number is drawn from SEQ_INVOICE only on create; store keeps the existing number
		// because the screen never changes it.
		ih.setInvoiceNumber(ProxyAppServer.getInstance().getAppServerMgr().getSequenceNextVal("SEQ_INVOICE"));
		// The customer is set to the debtor chosen on screen.
		ih.setCustomer(ih.getDebtor());
		// Every new invoice starts with status "1" (unsettled), which lets the grid open it for
		// modification later.
		ih.setStatus("1");
		ih.setPwbClientInvoice(grid.isPWBClientInvoice());
		ih.setBusinessUnit(ABSSettings.getCurrentBusinessUnit());
		ProxyAppServer.getInstance().getBillingMgr().genericCreate(ih);
	}

	@Override
	public void store() throws Exception {
		// Sends the edited object as it is; the fields that only create sets keep their stored
		// values.
		ProxyAppServer.getInstance().getBillingMgr().genericUpdate(getCurrentObject());
	}
}
