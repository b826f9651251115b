package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A distribution (consumption) point of a customer: a place in one of its departments where linen is delivered.
 */
public class DistributionPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private int number;
	private String description;
	private Department department;

	public DistributionPoint() {
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the whole Department, not a link, so its number and active flag come with it.
	 */
	public Department getDepartment() {
		return department;
	}
}
