package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Department of a customer. */
public class Department extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private int number;
	private String description;
	private boolean active = true;

	public Department() {
	}

	public Department(long id) {
		super(id);
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return number + " " + description;
	}
}
