package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A master account: the customer (masterCustomerID) whose sub-customers use it, and how they relate to it. */
public class MasterAccount extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private long masterCustomerID;
	private int masterAccountRelation;
	private boolean allowNotCustomerContractPriceLists;

	public MasterAccount() {
	}

	/**
	 * ID of the customer that heads the account, as opposed to its sub-customers.
	 */
	public long getMasterCustomerID() {
		return masterCustomerID;
	}

	public int getMasterAccountRelation() {
		return masterAccountRelation;
	}

	/** Whether its customers may use price lists other than the customer-contract ones. */
	public boolean allowNotCustomerContractPriceLists() {
		return allowNotCustomerContractPriceLists;
	}

	@Override
	public String toString() {
		// Code and name joined by a space; unset fields print as text, e.g. "null null".
		return code + " " + name;
	}
}
