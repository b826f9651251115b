/*
 * Holds, for one customer product and one deliveries-per-week count, the circulating-inventory
 * multiplier and the load percentage per day, both as nullable values.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.ProductListPerCustomer;

/** Product-specific billing-method-6 factors for a number of deliveries per week. */
public class PLPCBM6DelDays extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The owning customer product can be set but not read back through this class.
	 */
	private ProductListPerCustomer productListPerCustomer;
	private int deliveriesPerWeek;
	/**
	 * Boxed, so a factor that was never set is null rather than 0.
	 */
	private Double circInventoryMultiplier;
	private Double loadPercentPerDay;

	public PLPCBM6DelDays() {
	}

	public void setProductListPerCustomer(ProductListPerCustomer productListPerCustomer) {
		this.productListPerCustomer = productListPerCustomer;
	}

	public int getDeliveriesPerWeek() {
		return deliveriesPerWeek;
	}

	public void setDeliveriesPerWeek(int deliveriesPerWeek) {
		this.deliveriesPerWeek = deliveriesPerWeek;
	}

	public Double getCircInventoryMultiplier() {
		return circInventoryMultiplier;
	}

	public void setCircInventoryMultiplier(Double circInventoryMultiplier) {
		this.circInventoryMultiplier = circInventoryMultiplier;
	}

	public Double getLoadPercentPerDay() {
		return loadPercentPerDay;
	}

	public void setLoadPercentPerDay(Double loadPercentPerDay) {
		this.loadPercentPerDay = loadPercentPerDay;
	}
}
