package obvatia.forms.billing;

/** The settled invoices (status "2") of the customer selected on the form. */
public class InvoiceHeaderTableCustomerSettled extends InvoiceHeaderTableForStatus {

	private static final long serialVersionUID = 1L;

	public InvoiceHeaderTableCustomerSettled(JMaintainInvoices form) {
		// Configuration 112. The status "2" is passed on, and getInvoiceStatus also answers it as
		// a constant.
		super(form, 112, "2");
	}

	/** A constant, because the table model is built (from it) during the super constructor. */
	@Override
	public String getInvoiceStatus() {
		return "2";
	}
}
