package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

/** Root of the components of a contract (miscellaneous, garment settings, ...). */
public abstract class ContractComponent extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Links the component to its contract. There is only a setter here, no getter.
	 */
	private long contractID;

	public ContractComponent() {
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}
}
