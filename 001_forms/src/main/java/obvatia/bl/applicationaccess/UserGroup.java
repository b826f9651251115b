/*
 * A user group with a name and two contact-manager rights, review and close, both false until set;
 * toString returns the name.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** Group of system users with its rights. */
public class UserGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean allowContactMgrReview;
	private boolean allowContactMgrClose;

	public UserGroup() {
	}

	public boolean isAllowContactMgrReview() {
		return allowContactMgrReview;
	}

	public boolean isAllowContactMgrClose() {
		return allowContactMgrClose;
	}

	@Override
	public String toString() {
		return name;
	}
}
