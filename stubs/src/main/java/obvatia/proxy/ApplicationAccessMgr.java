package obvatia.proxy;

/*
 * STAND-IN for the application server's ApplicationAccessMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class ApplicationAccessMgr extends AbstractMgr {

	ApplicationAccessMgr(ServerStore store) {
		super(store);
	}
}
