package obvatia.bl.contract;

import obvatia.bl.billing.CustomerSpecialCharge;

/**
 * A special charge of a contract; its ID is the ID of the special charge. The rows live in the contract's own
 * list.
 */
public class ContractSpecialCharge extends CustomerSpecialCharge {

	private static final long serialVersionUID = 1L;

	private long contractID;

	public ContractSpecialCharge() {
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}

	/**
	 * The ID given is the special charge's ID, shared by the contract row.
	 */
	public ContractSpecialCharge(long specialChargeID) {
		super(specialChargeID);
	}
}
