package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * The colour of a production batch, shown on screens as a hex colour.
 */
public class BatchColor extends PersistentObject {

	/**
	 * Fixed value: changing it makes instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String screenColor;

	public BatchColor() {
	}

	public String getScreenColor() {
		return screenColor;
	}
}
