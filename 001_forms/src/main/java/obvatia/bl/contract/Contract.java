/*
 * Holds a customer contract: code, description, customer, currency, an active flag, whether
 * non-contract special charges are allowed, and its list of contract special charges. The
 * accessors are plain and hand out the list itself; toString joins code and description.
 */
package obvatia.bl.contract;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Currency;

/** A customer contract. Its special charges are kept in its own list (allSpecialCharges). */
public class Contract extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private long customerID;
	private Currency currency;
	/**
	 * New contracts start active.
	 */
	private boolean active = true;
	private boolean allowNonContractSpecCharge;
	/**
	 * Starts empty. The getter returns the live list and the setter replaces the reference, so if
	 * null is passed in, the getter returns null.
	 */
	private List<ContractSpecialCharge> allSpecialCharges = new ArrayList<>();

	public Contract() {
	}

	public Contract(long id) {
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

	public long getCustomerID() {
		return customerID;
	}

	public Currency getCurrency() {
		return currency;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isAllowNonContractSpecCharge() {
		return allowNonContractSpecCharge;
	}

	public void setAllowNonContractSpecCharge(boolean allowNonContractSpecCharge) {
		this.allowNonContractSpecCharge = allowNonContractSpecCharge;
	}

	public List<ContractSpecialCharge> getAllSpecialCharges() {
		return allSpecialCharges;
	}

	public void setAllSpecialCharges(List<ContractSpecialCharge> allSpecialCharges) {
		this.allSpecialCharges = allSpecialCharges;
	}

	@Override
	public String toString() {
		// Shows "null" for a missing code or description.
		return code + " " + description;
	}
}
