package obvatia.proxy;

/*
 * STAND-IN for the application server's BillingMethod6Mgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class BillingMethod6Mgr extends AbstractMgr {

	BillingMethod6Mgr(ServerStore store) {
		super(store);
	}
}
