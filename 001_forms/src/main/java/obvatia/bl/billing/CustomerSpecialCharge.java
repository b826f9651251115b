package obvatia.bl.billing;

import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;

/**
 * A special charge of a customer. Its ID is the ID of the special charge it applies; the rows live in the
 * customer's own list (Customer.getAllSpecialCharges()).
 */
public class CustomerSpecialCharge extends SpecialCharge {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private BusinessUnit businessUnit;
	private TaxGroup specialChargeTaxGroup;

	public CustomerSpecialCharge() {
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public TaxGroup getSpecialChargeTaxGroup() {
		return specialChargeTaxGroup;
	}

	public void setSpecialChargeTaxGroup(TaxGroup specialChargeTaxGroup) {
		this.specialChargeTaxGroup = specialChargeTaxGroup;
	}

	/**
	 * The ID given is the special charge's ID, so the customer row and its special charge share
	 * one ID.
	 */
	public CustomerSpecialCharge(long specialChargeID) {
		super(specialChargeID);
	}

	/**
	 * A null customer stores 0 instead of failing.
	 */
	public void setCustomer(Customer customer) {
		this.customerID = customer != null ? customer.getID() : 0;
	}
}
