package obvatia.proxy;

/*
 * STAND-IN for the application server's AppServerMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class AppServerMgr extends AbstractMgr {

	AppServerMgr(ServerStore store) {
		super(store);
	}
}
