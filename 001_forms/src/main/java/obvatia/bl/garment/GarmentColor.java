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

	public GarmentColor(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
