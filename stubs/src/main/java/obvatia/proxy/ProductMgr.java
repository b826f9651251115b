package obvatia.proxy;

/*
 * STAND-IN for the application server's ProductMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class ProductMgr extends AbstractMgr {

	ProductMgr(ServerStore store) {
		super(store);
	}
}
