package obvatia.forms.billing;

/** All cancelled invoices (status "3"); loaded with the form's Load button. */
public class InvoiceHeaderTableAllCancelled extends InvoiceHeaderTable {

	private static final long serialVersionUID = 1L;

	public InvoiceHeaderTableAllCancelled(JMaintainInvoices form) {
		// Master grid with configuration 113. Not filled on open; rows are fetched a page at a
		// time.
		super(form, true, 113, false, true, false, true);
	}

	@Override
	public String getInvoiceStatus() {
		return "3";
	}
}
