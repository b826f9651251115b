/*
 * Carries the header of one invoice: number, invoice and due dates, debtor and customer, total,
 * VAT, paid and settlement amounts, currency, business unit, remark and flags. Most members are
 * plain accessors. toCreditNote rewrites the fields in place to turn the instance into a credit
 * note, so the values it held before are lost. toString shows only the invoice number.
 */
package obvatia.bl.billing;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;

/** Header of an invoice; status "1" unsettled, "2" settled, "3" cancelled. */
public class InvoiceHeader extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long invoiceNumber;
	private Date invoiceDate;
	private Date dueDate;
	private Customer debtor;
	private Customer customer;
	/**
	 * Stored as text, so a status is set as "2", not as the number 2; toCreditNote writes only "1"
	 * or "2".
	 */
	private String status;
	private double totalAmount;
	private double vatAmount;
	private double paidAmount;
	private double settlementAmount;
	private Currency currency;
	private BusinessUnit businessUnit;
	private boolean creditNote;
	private boolean pwbClientInvoice;
	private String remark;

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Customer getDebtor() {
		return debtor;
	}

	public void setDebtor(Customer debtor) {
		this.debtor = debtor;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getVatAmount() {
		return vatAmount;
	}

	public void setVatAmount(double vatAmount) {
		this.vatAmount = vatAmount;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public double getSettlementAmount() {
		return settlementAmount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public boolean isCreditNote() {
		return creditNote;
	}

	public boolean isPwbClientInvoice() {
		return pwbClientInvoice;
	}

	public void setPwbClientInvoice(boolean pwbClientInvoice) {
		this.pwbClientInvoice = pwbClientInvoice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		return String.valueOf(invoiceNumber);
	}

	/** Makes this copy of an invoice its credit note; a settled one is paid. */
	public void toCreditNote(long number, Date date, String remark, boolean settled) {
		invoiceNumber = number;
		// The invoice date and the due date both become the credit-note date, so the credit note
		// is due on the day it is made.
		invoiceDate = dueDate = date;
		this.remark = remark;
		// Subtracting from 0 flips the sign: a total of 120.0 becomes -120.0, and a total of 0.0
		// stays 0.0 rather than becoming -0.0.
		totalAmount = 0 - totalAmount;
		vatAmount = 0 - vatAmount;
		// Must run after the negation. A settled credit note for a 120.0 invoice records -120.0 as
		// paid, matching its own negated total; an unsettled one records 0.
		paidAmount = settled ? totalAmount : 0;
		settlementAmount = 0;
		status = settled ? "2" : "1";
		creditNote = true;
	}
}
