/*
 * Garment label layout with a code, description, layout type and a flag that marks the default
 * layout; toString joins code and description.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/** Layout of a garment label (type 2 = name label). */
public class LabelLayout extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private int layoutType;
	private boolean defaultLayout;

	public LabelLayout() {
	}

	public String getCode() {
		return code;
	}

	public boolean isDefaultLayout() {
		return defaultLayout;
	}

	@Override
	public String toString() {
		// Code "NL" with description "Name label" gives "NL Name label".
		return code + " " + description;
	}
}
