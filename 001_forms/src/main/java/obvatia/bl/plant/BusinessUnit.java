/*
 * Business unit of a plant with a code, description and active flag that starts true. toString
 * joins code and description, so "BU1" and "Linen" give "BU1 Linen".
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/** A business unit of a plant. */
public class BusinessUnit extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Plant plant;
	private boolean active = true;

	public BusinessUnit() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Plant getPlant() {
		return plant;
	}

	@Override
	public String toString() {
		return code + " " + description;
	}
}
