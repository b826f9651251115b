package obvatia.proxy;

/*
 * STAND-IN for the application server's ProductMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import obvatia.bl.billing.bm6.BasicPersistentObjectBM6;
import obvatia.bl.billing.bm6.BasicPersistentObjectBM6DelDays;
import obvatia.bl.billing.bm6.FactorsBM6;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.exceptions.ServerArchipelException;

public class ProductMgr extends AbstractMgr {

	ProductMgr(ServerStore store) {
		super(store);
	}

	/** The billing-method-6 factors that apply to the product of an existing customer product. */
	public FactorsBM6 getBM6CurrentFactors(long plpcID) throws ServerArchipelException {
		ProductListPerCustomer plc = genericLoad(plpcID, ProductListPerCustomer.class);
		return factorsForProduct(store, plc.getProduct() != null ? plc.getProduct().getID() : -1);
	}

	/**
	 * The default billing-method-6 factors of a level: for a customer product (PLPCBM6) and a product
	 * those of the product, else the general ones.
	 */
	public FactorsBM6 getFactorsBM6Level(FactorsBM6.BM6Levels level, long customerID, long productID, long plpcID)
			throws ServerArchipelException {
		return factorsForProduct(store, level == FactorsBM6.BM6Levels.GENERAL ? -1 : productID);
	}

	/** The factors of the product level of that product, or the general level when it has none. */
	static FactorsBM6 factorsForProduct(ServerStore store, long productID) throws ServerArchipelException {
		BasicPersistentObjectBM6 general = null;
		BasicPersistentObjectBM6 product = null;
		for (BasicPersistentObjectBM6 level : store.getAll(BasicPersistentObjectBM6.class)) {
			if (level.getLevel() == FactorsBM6.BM6Levels.GENERAL)
				general = level;
			else if (level.getLevel() == FactorsBM6.BM6Levels.PRODUCT && productID > 0 && level.getProductID() == productID)
				product = level;
		}
		BasicPersistentObjectBM6 level = product != null ? product : general;
		if (level == null)
			throw new ServerArchipelException("No billing method 6 factors are defined.");
		List<BasicPersistentObjectBM6DelDays> delDays = new ArrayList<>();
		for (BasicPersistentObjectBM6DelDays days : store.getAll(BasicPersistentObjectBM6DelDays.class)) {
			if (days.getLevelID() == level.getID())
				delDays.add(days);
		}
		delDays.sort(Comparator.comparingInt(BasicPersistentObjectBM6DelDays::getDeliveriesPerWeek));
		return new FactorsBM6(level, delDays);
	}
}
