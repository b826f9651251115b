/*
 * Category lookup row with a code, a description and two flags; it starts active and not default,
 * and its toString returns the description, which is null when unset.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** Category of a contact-manager call. */
public class ContactCategory extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean defaultCategory;
	private boolean active = true;

	public ContactCategory() {
	}

	public String getDescription() {
		return description;
	}

	public boolean isDefaultCategory() {
		return defaultCategory;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return description;
	}
}
