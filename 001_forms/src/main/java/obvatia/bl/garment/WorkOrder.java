package obvatia.bl.garment;

import java.util.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A work order of the stockroom: garments to be issued (shipped) to a customer.
 */
public class WorkOrder extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long workOrderNumber;
	private String description;
	private Customer customer;
	private Date orderDate;
	private boolean closed;

	public WorkOrder() {
	}

	public long getWorkOrderNumber() {
		return workOrderNumber;
	}

	public Customer getCustomer() {
		return customer;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public boolean isClosed() {
		return closed;
	}
}
