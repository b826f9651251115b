package obvatia.proxy;

/*
 * STAND-IN for the application server's BillingMethod6Mgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;

import obvatia.bl.billing.PLPCBM6;
import obvatia.bl.billing.PLPCBM6DelDays;
import obvatia.bl.billing.bm6.BasicPersistentObjectBM6DelDays;
import obvatia.bl.billing.bm6.DTOPLPCBM6Values;
import obvatia.bl.billing.bm6.FactorsBM6;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.exceptions.ServerArchipelException;

public class BillingMethod6Mgr extends AbstractMgr {

	BillingMethod6Mgr(ServerStore store) {
		super(store);
	}

	/**
	 * The billing-method-6 values of a customer product. The deliveries per week are the customer's
	 * linen delivery days; the factors are the product-specific ones where set, else those of the
	 * product or general level. Circulating inventory = weekly usage x circulating-inventory multiplier,
	 * billing quantity = weekly usage x billing multiplier (the specific 1-day multiplier or the general
	 * billing multiplier), delivery amount = weekly usage x load percentage per day / 100.
	 */
	public DTOPLPCBM6Values loadValuesFromDatabase(ProductListPerCustomer plc) throws ServerArchipelException {
		DTOPLPCBM6Values values = new DTOPLPCBM6Values();
		Customer customer = store.get(Customer.class, plc.getCustomerID());
		if (customer != null)
			values.setSdlLines(new ArrayList<>(customer.getLinenDeliveryDays()));
		int days = values.getSdlLines().size();
		values.setDeliveryDaysNo(days);
		PLPCBM6 bm6 = plc.getPlpcBM6();
		if (bm6 == null || plc.getProduct() == null)
			return values;
		FactorsBM6 factors = ProductMgr.factorsForProduct(store, plc.getProduct().getID());
		Double circ = null;
		Double load = null;
		Double billing = null;
		for (PLPCBM6DelDays d : bm6.getPlpcBM6DelDays()) {
			if (d.getDeliveriesPerWeek() == days) {
				circ = d.getCircInventoryMultiplier();
				load = d.getLoadPercentPerDay();
			}
			if (d.getDeliveriesPerWeek() == 1)
				billing = d.getCircInventoryMultiplier();
		}
		for (BasicPersistentObjectBM6DelDays d : factors.getListBM6DelDays()) {
			if (d.getDeliveriesPerWeek() == days) {
				if (circ == null)
					circ = d.getCircInventoryMultiplier();
				if (load == null)
					load = d.getLoadPercentPerDay();
			}
		}
		if (billing == null)
			billing = factors.getLevelBM6().getDummyBillingMultiplier();
		int usage = bm6.getWeeklyUsage();
		values.setSumRentalQty(round(usage * (circ != null ? circ : 0)));
		values.setFixedRentQty(round(usage * (billing != null ? billing : 0)));
		values.setSdAmount(round(usage * (load != null ? load : 0) / 100));
		return values;
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}
}
