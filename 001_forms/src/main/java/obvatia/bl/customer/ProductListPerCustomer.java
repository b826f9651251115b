/*
 * A customer's product line holds the product, its billing settings and a list of dated prices.
 * getCurrentPrice scans that list against the current date to return the price of one type that is
 * in force now.
 */
package obvatia.bl.customer;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.PLPCBM6;
import obvatia.bl.product.Product;

/** A product line of a customer (customer product) with its prices and billing method. */
public class ProductListPerCustomer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private Product product;
	private PLPCBM6 plpcBM6;
	private int soilCountMethod;
	private int billingMethod;
	private List<Price> prices = new ArrayList<>();

	public ProductListPerCustomer() {
	}

	public long getCustomerID() {
		return customerID;
	}

	public Product getProduct() {
		return product;
	}

	public PLPCBM6 getPlpcBM6() {
		return plpcBM6;
	}

	public void setPlpcBM6(PLPCBM6 plpcBM6) {
		this.plpcBM6 = plpcBM6;
	}

	public void setSoilCountMethod(int soilCountMethod) {
		this.soilCountMethod = soilCountMethod;
	}

	public void setBillingMethod(int billingMethod) {
		this.billingMethod = billingMethod;
	}

	/** The price of that type that is active today, or null. */
	public Price getCurrentPrice(int priceType) {
		Date today = new Date(System.currentTimeMillis());
		// Returns the first match in list order, so when two periods of one type overlap the
		// earlier entry wins; an empty list gives null.
		for (Price price : prices) {
			// A null active date means no start and a null inactive date means no end, so a price
			// active since yesterday with no inactive date matches.
			if (price.getPriceType() == priceType && (price.getDateActive() == null || !price.getDateActive().after(today))
					&& (price.getDateInactive() == null || !price.getDateInactive().before(today)))
				return price;
		}
		return null;
	}

	@Override
	public String toString() {
		// String.valueOf yields "null" when no product is set, instead of throwing.
		return String.valueOf(product);
	}
}
