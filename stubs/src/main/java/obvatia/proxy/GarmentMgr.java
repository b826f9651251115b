package obvatia.proxy;

/*
 * STAND-IN for the application server's GarmentMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class GarmentMgr extends AbstractMgr {

	GarmentMgr(ServerStore store) {
		super(store);
	}
}
