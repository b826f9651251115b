/*
 * Holds a customer's master data: number, name, contact data, flags, contract, master account,
 * currency, language and business unit. It also holds the route and stop, processing business
 * units, special charges, linen delivery days and residential settings. Most members are plain
 * accessors that hand out the stored objects and lists. getLinenDeliveryDays parses the stored
 * comma text into a new list on every call, and toString joins number and name.
 */
package obvatia.bl.customer;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.delivery.Route;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.pwb.CustomerResidentialSettings;

/**
 * A customer. Its special charges are kept in its own list (allSpecialCharges); linenDeliveryDays
 * holds the linen delivery weekdays as a comma list (1 = Monday).
 */
public class Customer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long number;
	private String name;
	private String phoneNo;
	private String eMail;
	private boolean active = true;
	private int useMasterAccount;
	private int contractUsage;
	private long contractID;
	private MasterAccount masterAccount;
	private Currency currency;
	private Language language;
	private BusinessUnit businessUnit;
	private boolean pwbCustomer;
	private Route route;
	private int stopNumber;
	private List<BusinessUnit> processingBusinessUnits = new ArrayList<>();
	/**
	 * Starts empty. The getter returns the live list and the setter replaces it, so a null passed
	 * in is returned as is.
	 */
	private List<CustomerSpecialCharge> allSpecialCharges = new ArrayList<>();
	/**
	 * Stored as raw comma-separated text; only getLinenDeliveryDays turns it into numbers.
	 */
	private String linenDeliveryDays;
	private CustomerResidentialSettings customerResidentialSettings;

	public Customer() {
	}

	public Customer(long id) {
		super(id);
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getEMail() {
		return eMail;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getUseMasterAccount() {
		return useMasterAccount;
	}

	public int getContractUsage() {
		return contractUsage;
	}

	/** The contract the customer is billed by (0 = none). */
	public long getContractID() {
		return contractID;
	}

	public MasterAccount getMasterAccount() {
		return masterAccount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public Language getLanguage() {
		return language;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public boolean isPwbCustomer() {
		return pwbCustomer;
	}

	public Route getRoute() {
		return route;
	}

	public int getStopNumber() {
		return stopNumber;
	}

	public List<BusinessUnit> getProcessingBusinessUnits() {
		return processingBusinessUnits;
	}

	public List<CustomerSpecialCharge> getAllSpecialCharges() {
		return allSpecialCharges;
	}

	public void setAllSpecialCharges(List<CustomerSpecialCharge> allSpecialCharges) {
		this.allSpecialCharges = allSpecialCharges;
	}

	/** The residential (PWB) settings of the customer, or null. */
	public CustomerResidentialSettings getCustomerResidentialSettings() {
		return customerResidentialSettings;
	}

	/** The linen delivery weekdays (1 = Monday ... 7 = Sunday). */
	public List<Integer> getLinenDeliveryDays() {
		// A new list is built on each call, so changing it does not change the stored text; null
		// text gives an empty list.
		List<Integer> days = new ArrayList<>();
		if (linenDeliveryDays != null) {
			for (String day : linenDeliveryDays.split(",")) {
				// Example: "1, 3,,5" splits into "1", " 3", "" and "5". The empty piece is skipped
				// and the rest are trimmed, giving [1, 3, 5]. A non-numeric piece throws
				// NumberFormatException.
				if (!day.isBlank())
					days.add(Integer.valueOf(day.trim()));
			}
		}
		return days;
	}

	@Override
	public String toString() {
		// The number is always printed; a missing name shows as "null".
		return number + " " + name;
	}

	/** Charged for loss and residual (set when no BillAssure special charge covers it). */
	private boolean chargeLossAndResidual;

	public boolean isChargeLossAndResidual() {
		return chargeLossAndResidual;
	}

	public void setChargeLossAndResidual(boolean chargeLossAndResidual) {
		this.chargeLossAndResidual = chargeLossAndResidual;
	}
}
