/*
 * Holds one row of per-customer exchange-cart counts: the customer's ID, number and name, a
 * delivery date and two counters, with getters and setters.
 */
package obvatia.dto.delivery;

import java.io.Serializable;
import java.util.Date;

/**
 * A customer with exchange-cart packing notes on a day: how many carts it has and how many are packed.
 */
public class DTOCustomerPerExchangeCarts implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Two separate long values: the customer's ID and its customer number.
	 */
	private long customerID;
	private long customerNumber;
	private String customerName;
	private Date deliveryDate;
	/**
	 * Total and packed counts are stored separately and both start at 0. Nothing here keeps the
	 * packed count at or below the total, so a screen showing, e.g., 3 of 5 packed takes both
	 * values as given.
	 */
	private int numberOfExchangeCarts;
	private int numberOfPackedExchangeCarts;

	public DTOCustomerPerExchangeCarts() {
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public int getNumberOfExchangeCarts() {
		return numberOfExchangeCarts;
	}

	public void setNumberOfExchangeCarts(int numberOfExchangeCarts) {
		this.numberOfExchangeCarts = numberOfExchangeCarts;
	}

	public int getNumberOfPackedExchangeCarts() {
		return numberOfPackedExchangeCarts;
	}

	public void setNumberOfPackedExchangeCarts(int numberOfPackedExchangeCarts) {
		this.numberOfPackedExchangeCarts = numberOfPackedExchangeCarts;
	}
}
