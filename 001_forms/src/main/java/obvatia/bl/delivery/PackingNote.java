package obvatia.bl.delivery;

import java.util.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * The packing note of an exchange cart for a delivery day: what must be packed into it.
 */
public class PackingNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long exchangeCartID;
	private Customer customer;
	/**
	 * A java.util.Date here, while Price uses java.sql.Date.
	 */
	private Date deliveryDate;
	private int type;
	private boolean closed;

	public PackingNote() {
	}

	public long getExchangeCartID() {
		return exchangeCartID;
	}

	public Customer getCustomer() {
		return customer;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * Compare with TYPE_PACKING to find the notes that are packed at the exchange-cart packing
	 * station.
	 */
	public int getType() {
		return type;
	}

	public boolean isClosed() {
		return closed;
	}

	/** Type of the notes that are packed at the exchange-cart packing station. */
	public static final int TYPE_PACKING = 1;
}
