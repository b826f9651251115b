package obvatia.proxy;

/*
 * STAND-IN for the application server's CustomerMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class CustomerMgr extends AbstractMgr {

	CustomerMgr(ServerStore store) {
		super(store);
	}
}
