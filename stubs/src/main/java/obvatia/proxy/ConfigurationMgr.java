package obvatia.proxy;

/*
 * STAND-IN for the application server's ConfigurationMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class ConfigurationMgr extends AbstractMgr {

	ConfigurationMgr(ServerStore store) {
		super(store);
	}
}
