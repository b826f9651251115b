/*
 * Cause lookup row built like ContactCategory, with a code, a description and default and active
 * flags. A new cause is active and not default; toString gives the description, or null without
 * one.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** Cause of a contact-manager call (complaint, request, ...). */
public class ContactCause extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean defaultCause;
	private boolean active = true;

	public ContactCause() {
	}

	public String getDescription() {
		return description;
	}

	public boolean isDefaultCause() {
		return defaultCause;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return description;
	}
}
