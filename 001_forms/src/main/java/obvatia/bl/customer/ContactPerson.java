/*
 * Holds a customer's contact person with name, e-mail, phone, customer ID and an active flag; only
 * some of these fields have getters.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Contact person of a customer. */
public class ContactPerson extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private String name;
	private String eMail;
	private String phoneNo;
	private boolean active = true;

	public ContactPerson() {
	}

	public String getName() {
		return name;
	}

	public String getEMail() {
		return eMail;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		// Returns the name, which may be null.
		return name;
	}
}
