package obvatia.proxy;

/*
 * STAND-IN for the application server's CustomerMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.contract.Contract;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.PriceListPerCustomer;
import obvatia.exceptions.ServerArchipelException;

public class CustomerMgr extends AbstractMgr {

	CustomerMgr(ServerStore store) {
		super(store);
	}

	/** The customer with its data. */
	public Customer getCustomerInfo(long customerID) throws ServerArchipelException {
		return genericLoad(customerID, Customer.class);
	}

	/** The sub-customers of the master account whose master customer this is. */
	public ArrayList<Customer> existsCustomersForMasterAccount(long customerID) throws ServerArchipelException {
		ArrayList<Customer> result = new ArrayList<>();
		for (Customer customer : store.getAll(Customer.class)) {
			if (customer.getID() != customerID && customer.getMasterAccount() != null
					&& customer.getMasterAccount().getMasterCustomerID() == customerID)
				result.add(customer);
		}
		return result;
	}

	/**
	 * The customers a contact of this customer can be linked to: the sub-customers of its master
	 * account and the other customers billed by a contract it owns.
	 */
	public ArrayList<Customer> getCustomersLinkableToContact(long customerID) throws ServerArchipelException {
		ArrayList<Customer> result = existsCustomersForMasterAccount(customerID);
		List<Long> ownContracts = new ArrayList<>();
		for (Contract contract : store.getAll(Contract.class)) {
			if (contract.getCustomerID() == customerID)
				ownContracts.add(contract.getID());
		}
		for (Customer customer : store.getAll(Customer.class)) {
			if (customer.getID() != customerID && ownContracts.contains(customer.getContractID()) && !result.contains(customer))
				result.add(customer);
		}
		return result;
	}

	/** Stores the special charges of the customer (rows flagged 'D' are dropped) and returns the stored rows. */
	public List<CustomerSpecialCharge> storeAllCustomerSpecialCharges(long customerID, List<?> specialCharges)
			throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		List<CustomerSpecialCharge> stored = new ArrayList<>();
		for (Object o : specialCharges) {
			SpecialCharge sc = (SpecialCharge) o;
			if (sc.getDbFlag() == 'D')
				continue;
			if (!(sc instanceof CustomerSpecialCharge))
				throw new ServerArchipelException("Not a customer special charge: " + sc.getCode());
			CustomerSpecialCharge csc = (CustomerSpecialCharge) sc;
			csc.setCustomerID(customerID);
			csc.setDbFlag(' ');
			stored.add(csc);
		}
		customer.setAllSpecialCharges(stored);
		genericUpdate(customer);
		return new ArrayList<>(stored);
	}

	/** Whether the customer has a special-charge price list (price type 10). */
	public boolean existsCustomerSpecialChargePrice(long customerID) throws ServerArchipelException {
		for (PriceListPerCustomer plpc : store.getAll(PriceListPerCustomer.class)) {
			if (plpc.getCustomer() != null && plpc.getCustomer().getID() == customerID && plpc.getPriceType() == 10)
				return true;
		}
		return false;
	}

	/** The instruction texts of the customer for that dialog code, one per line; null when it has none. */
	public String getCustomerInstructions(long customerID, String dialogCode) throws ServerArchipelException {
		StringBuilder text = new StringBuilder();
		for (obvatia.bl.customer.CustomerInstruction ci : store.getAll(obvatia.bl.customer.CustomerInstruction.class)) {
			if (ci.getCustomerID() == customerID && ci.getDialogCode() != null && ci.getDialogCode().equalsIgnoreCase(dialogCode)
					&& ci.getInstructions() != null) {
				if (text.length() > 0)
					text.append('\n');
				text.append(ci.getInstructions());
			}
		}
		return text.length() > 0 ? text.toString() : null;
	}
}
