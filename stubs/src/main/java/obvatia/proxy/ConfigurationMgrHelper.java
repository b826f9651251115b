package obvatia.proxy;

/*
 * STAND-IN for the application server's ConfigurationMgrHelper: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class ConfigurationMgrHelper extends AbstractMgr {

	ConfigurationMgrHelper(ServerStore store) {
		super(store);
	}
}
