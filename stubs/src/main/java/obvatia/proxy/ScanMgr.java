package obvatia.proxy;

/*
 * STAND-IN for the application server's ScanMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class ScanMgr extends AbstractMgr {

	ScanMgr(ServerStore store) {
		super(store);
	}
}
