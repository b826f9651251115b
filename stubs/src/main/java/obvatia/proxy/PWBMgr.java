package obvatia.proxy;

/*
 * STAND-IN for the application server's PWBMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class PWBMgr extends AbstractMgr {

	PWBMgr(ServerStore store) {
		super(store);
	}
}
