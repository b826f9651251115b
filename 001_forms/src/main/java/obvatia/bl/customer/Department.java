/*
 * Department record of a customer, holding the owning customer ID, number, description and an
 * active flag. toString shows the number then the description, so 3 and "Kitchen" give "3
 * Kitchen".
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Department of a customer. */
public class Department extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private int number;
	private String description;
	/**
	 * A department made by either constructor starts active.
	 */
	private boolean active = true;

	public Department() {
	}

	public Department(long id) {
		super(id);
	}

	public int getNumber() {
		return number;
	}

	public String getDescription() {
		return description;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return number + " " + description;
	}
}
