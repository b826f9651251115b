package obvatia.proxy;

/*
 * STAND-IN for the application server's PlantMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class PlantMgr extends AbstractMgr {

	PlantMgr(ServerStore store) {
		super(store);
	}
}
