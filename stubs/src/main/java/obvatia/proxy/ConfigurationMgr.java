package obvatia.proxy;

/*
 * STAND-IN for the application server's ConfigurationMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.Map;

import obvatia.bl.POUpdateInfo;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.contract.Contract;
import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;

public class ConfigurationMgr extends AbstractMgr {

	/** The database tables the lock info can be asked for, with their business-object classes. */
	private static final Map<String, Class<? extends PersistentObject>> TABLES = Map.of(
			"CUSTOMER", Customer.class, "CONTRACT", Contract.class, "CONTACT", Contact.class);

	ConfigurationMgr(ServerStore store) {
		super(store);
	}

	/** The lock info (last user and timestamp) of the row with that ID in the table. */
	public POUpdateInfo getPOUpdateInfo(String tableName, long id) throws ServerArchipelException {
		Class<? extends PersistentObject> cls = TABLES.get(tableName.toUpperCase());
		if (cls == null)
			throw new ServerArchipelException("Unknown table " + tableName);
		PersistentObject po = genericLoad(id, cls);
		POUpdateInfo info = new POUpdateInfo();
		info.setSystemUserID(po.getSystemUserID());
		info.setTimestamp(po.getTimestamp());
		return info;
	}
}
