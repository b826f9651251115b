/*
 * Grid of unsettled invoices whose constructor passes every flag on to the base and then applies
 * the business-unit filter.
 */
package obvatia.forms.billing;

/** All unsettled invoices (status "1"). */
public class InvoiceHeaderTableAllUnsettled extends InvoiceHeaderTable {

	private static final long serialVersionUID = 1L;

	public InvoiceHeaderTableAllUnsettled(JMaintainInvoices form, boolean master, boolean ownCounter, int currentConfig,
			boolean sortOnFirstColumn, boolean populateOnOpen, boolean fetchOnePage, boolean filterForInvoicedBU) {
		super(form, master, currentConfig, ownCounter, sortOnFirstColumn, populateOnOpen, fetchOnePage);
		// Runs after the base constructor has switched the filter on, so passing false here turns
		// it off.
		setFilterForInvoicedBU(filterForInvoicedBU);
	}

	@Override
	public String getInvoiceStatus() {
		return "1";
	}
}
