/*
 * Read-only view of a delivery point, holding its code and description, with getters only and just
 * the default constructor.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Light link to a delivery point. */
public class DeliveryPointLink extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
