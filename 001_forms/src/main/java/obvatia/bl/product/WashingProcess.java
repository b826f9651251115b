package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * A washing process (wash programme) that a product can be washed with.
 */
public class WashingProcess extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Code and description have getters only; nothing in this class sets them.
	 */
	private String code;
	private String description;

	public WashingProcess() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
