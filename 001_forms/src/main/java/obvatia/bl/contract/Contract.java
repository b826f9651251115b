package obvatia.bl.contract;

import java.sql.Date;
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
	private boolean active = true;
	private boolean allowNonContractSpecCharge;
	private Date dateActive;
	private Date dateInactive;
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

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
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

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}

	public List<ContractSpecialCharge> getAllSpecialCharges() {
		return allSpecialCharges;
	}

	public void setAllSpecialCharges(List<ContractSpecialCharge> allSpecialCharges) {
		this.allSpecialCharges = allSpecialCharges;
	}

	@Override
	public String toString() {
		return code + " " + description;
	}
}
