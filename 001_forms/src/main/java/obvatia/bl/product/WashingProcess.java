package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * A washing process (wash programme) that a product can be washed with.
 */
public class WashingProcess extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public WashingProcess() {
	}

	public WashingProcess(long id) {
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
