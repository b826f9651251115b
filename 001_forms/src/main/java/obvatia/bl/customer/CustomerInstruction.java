package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** An instruction text of a customer, shown when the customer is picked in the dialog with that code. */
public class CustomerInstruction extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private String dialogCode;
	private String instructions;

	/**
	 * Only getters exist, so the customer, dialog code and text cannot be changed through this
	 * class.
	 */
	public long getCustomerID() {
		return customerID;
	}

	public String getDialogCode() {
		return dialogCode;
	}

	public String getInstructions() {
		return instructions;
	}
}
