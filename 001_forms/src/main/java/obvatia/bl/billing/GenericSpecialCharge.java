package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/** Root of the special charges (general, customer and contract ones). */
public abstract class GenericSpecialCharge extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/** Whether a grid or dialog works on customer or on contract special charges. */
	public enum DlgType {
		CUSTOMER, CONTRACT
	}

	public GenericSpecialCharge() {
	}

	/**
	 * Used by subclasses whose ID is the ID of the special charge they apply.
	 */
	public GenericSpecialCharge(long id) {
		super(id);
	}
}
