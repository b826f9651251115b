/*
 * Department of a plant holding a code, description and owning plant. Only the code and
 * description can be read, and toString joins them, so "WSH" and "Washing" give "WSH Washing".
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/** A department of a plant. */
public class PlantDepartment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Plant plant;

	public PlantDepartment() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return code + " " + description;
	}
}
