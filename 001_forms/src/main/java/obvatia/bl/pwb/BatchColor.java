package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * The colour of a production batch, shown on screens as a hex colour.
 */
public class BatchColor extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String screenColor;

	public BatchColor() {
	}

	public BatchColor(long id) {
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

	public String getScreenColor() {
		return screenColor;
	}
}
