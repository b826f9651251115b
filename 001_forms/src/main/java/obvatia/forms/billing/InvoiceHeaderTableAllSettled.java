package obvatia.forms.billing;

/** All settled invoices (status "2"); loaded with the form's Load button. */
public class InvoiceHeaderTableAllSettled extends InvoiceHeaderTable {

	private static final long serialVersionUID = 1L;

	public InvoiceHeaderTableAllSettled(JMaintainInvoices form, int currentConfig) {
		// Same flags as the cancelled grid; the configuration comes from the caller.
		super(form, true, currentConfig, false, true, false, true);
	}

	@Override
	public String getInvoiceStatus() {
		return "2";
	}
}
