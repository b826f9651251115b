/*
 * One price of a customer product for a price type, valid within optional active and inactive
 * dates. ProductListPerCustomer.getCurrentPrice picks among these by type and date.
 */
package obvatia.bl.customer;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/** A price of a customer product for a price type and period. */
public class Price extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int priceType;
	private double price;
	private Date dateActive;
	private Date dateInactive;

	public Price() {
	}

	public int getPriceType() {
		return priceType;
	}

	public double getPrice() {
		return price;
	}

	public Date getDateActive() {
		return dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	@Override
	public String toString() {
		// Shows only the amount, so 12.5 gives "12.5".
		return String.valueOf(price);
	}
}
