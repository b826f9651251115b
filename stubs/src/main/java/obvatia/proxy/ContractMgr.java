package obvatia.proxy;

/*
 * STAND-IN for the application server's ContractMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */
public class ContractMgr extends AbstractMgr {

	ContractMgr(ServerStore store) {
		super(store);
	}
}
