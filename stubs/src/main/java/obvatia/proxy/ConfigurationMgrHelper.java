package obvatia.proxy;

/*
 * STAND-IN for the application server's ConfigurationMgrHelper: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;

import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.exceptions.ServerArchipelException;

public class ConfigurationMgrHelper extends AbstractMgr {

	ConfigurationMgrHelper(ServerStore store) {
		super(store);
	}

	/**
	 * The unique-ID configurations of that type for the business unit (-1 = any business unit); a
	 * configuration without business unit (0) applies to every one.
	 */
	public ArrayList<UniqueIdConfiguration> getAllUniqueIdConfigurations(long businessUnitID, int type) throws ServerArchipelException {
		ArrayList<UniqueIdConfiguration> result = new ArrayList<>();
		for (UniqueIdConfiguration config : store.getAll(UniqueIdConfiguration.class)) {
			if (config.getType() == type && (businessUnitID == -1 || config.getBusinessUnitID() == 0
					|| config.getBusinessUnitID() == businessUnitID))
				result.add(config);
		}
		return result;
	}
}
