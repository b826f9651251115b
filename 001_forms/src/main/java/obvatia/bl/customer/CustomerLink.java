/*
 * Holds a customer's number and name next to the ID kept by PersistentObject. The setters let a
 * caller fill it from an ID alone, without a full customer; toString joins number and name.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Light link to a customer: its ID, number and name. */
public class CustomerLink extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerNumber;
	private String name;

	public CustomerLink() {
	}

	public CustomerLink(long id) {
		super(id);
	}

	public long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// A missing name prints as "null", so number 1042 with no name gives "1042 null".
		return customerNumber + " " + name;
	}
}
