/*
 * Read-only link to a distribution point with its number and description. Unlike DepartmentLink it
 * has no ID constructor, no setters and no toString.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Light link to a distribution (consumption) point. */
public class DistributionPointLink extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int distributionPointNumber;
	private String description;

	public int getDistributionPointNumber() {
		return distributionPointNumber;
	}

	public String getDescription() {
		return description;
	}
}
