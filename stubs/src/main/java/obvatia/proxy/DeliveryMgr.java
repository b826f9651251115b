package obvatia.proxy;

/*
 * STAND-IN for the application server's DeliveryMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class DeliveryMgr extends AbstractMgr {

	DeliveryMgr(ServerStore store) {
		super(store);
	}
}
