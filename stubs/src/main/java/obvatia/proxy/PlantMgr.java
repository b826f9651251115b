package obvatia.proxy;

/*
 * STAND-IN for the application server's PlantMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;

import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;

public class PlantMgr extends AbstractMgr {

	PlantMgr(ServerStore store) {
		super(store);
	}

	/** The business units that process the customer (its activities). */
	public ArrayList<BusinessUnit> getBUsFromCustomerActivities(long customerID) throws ServerArchipelException {
		return new ArrayList<>(genericLoad(customerID, Customer.class).getProcessingBusinessUnits());
	}
}
