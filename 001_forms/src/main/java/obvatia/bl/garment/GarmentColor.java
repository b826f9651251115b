/*
 * A garment colour known by its code, with a description, read through getters only and with no
 * toString override.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A colour a garment is made in.
 */
public class GarmentColor extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public GarmentColor() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
