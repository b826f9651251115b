/*
 * Header of a mobile application access template, holding a code, description and rasaDefault
 * flag. All three are read and written through plain accessors, and toString joins code and
 * description.
 */
package obvatia.bl.mobile;

import obvatia.bl.PersistentObject;

/** Mobile application access template (for the Route Assistant). */
public class MAATemplateHeader extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean rasaDefault;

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

	public boolean isRasaDefault() {
		return rasaDefault;
	}

	public void setRasaDefault(boolean rasaDefault) {
		this.rasaDefault = rasaDefault;
	}

	@Override
	public String toString() {
		// A template with code "T1" and no description shows as "T1 null".
		return code + " " + description;
	}
}
