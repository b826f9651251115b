/*
 * Resolution lookup row with a code, a description and an active flag; it starts active, and
 * toString returns the description, null until set.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** How a contact-manager call was resolved. */
public class ContactResolution extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean active = true;

	public ContactResolution() {
	}

	public String getDescription() {
		return description;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return description;
	}
}
