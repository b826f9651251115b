/*
 * Invoice grid for a status given to the constructor, limited to the customer chosen in the form's
 * customer search field.
 */
package obvatia.forms.billing;

import java.util.Collection;
import java.util.Collections;

import obvatia.bl.customer.Customer;
import obvatia.util.SelectionCriteria;

/** The invoices of one status of the customer selected on the form; none without a customer. */
public class InvoiceHeaderTableForStatus extends InvoiceHeaderTable {

	private static final long serialVersionUID = 1L;

	private final String invoiceStatus;

	public InvoiceHeaderTableForStatus(JMaintainInvoices form, int configuration, String invoiceStatus) {
		super(form, false, configuration, false, true, false, false);
		this.invoiceStatus = invoiceStatus;
	}

	@Override
	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	@Override
	protected Customer getCustomer() {
		// Returns null when there is no form or no search field, which getCollection then treats
		// as having no customer.
		return form != null && form.srfCustomer != null ? form.srfCustomer.getSelectedCustomer() : null;
	}

	@Override
	public Collection<?> getCollection(SelectionCriteria conditions) throws Exception {
		// Without a customer the grid stays empty and no server query is made.
		if (getCustomer() == null)
			return Collections.emptyList();
		return super.getCollection(conditions);
	}
}
