/*
 * Assigns a general price list to a customer for one price type, with a priority and an
 * active-to-inactive date range. Every field has a setter, but only the customer and the price
 * type can be read back here.
 */
package obvatia.bl.customer;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/** A price list assigned to a customer (price type 10 = special charges). */
public class PriceListPerCustomer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private short priceType;
	private GeneralPriceList generalPriceList;
	/**
	 * Set only through setPriority; nothing in this class reads it.
	 */
	private short priority;
	private Date dateActive;
	private Date dateInactive;

	public PriceListPerCustomer() {
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public short getPriceType() {
		return priceType;
	}

	public void setPriceType(short priceType) {
		this.priceType = priceType;
	}

	public void setGeneralPriceList(GeneralPriceList generalPriceList) {
		this.generalPriceList = generalPriceList;
	}

	public void setPriority(short priority) {
		this.priority = priority;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}
}
