package obvatia.proxy;

/*
 * STAND-IN for the application server's BillingMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class BillingMgr extends AbstractMgr {

	BillingMgr(ServerStore store) {
		super(store);
	}
}
