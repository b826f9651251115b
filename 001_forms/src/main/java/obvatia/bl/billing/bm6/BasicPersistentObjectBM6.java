/*
 * Holds the billing-method-6 factors of one level, the product they belong to, and one changed
 * flag per factor; all are read-only through getters here.
 */
package obvatia.bl.billing.bm6;

import obvatia.bl.PersistentObject;

/** Billing-method-6 factors of one level (general, product or customer product); the changed flags mark a pending global update. */
public class BasicPersistentObjectBM6 extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Tells which of GENERAL, PRODUCT or PLPCBM6 this row belongs to.
	 */
	private FactorsBM6.BM6Levels level;
	private long productID;
	/**
	 * These are boxed Doubles, so each factor can be null; unboxing a null one throws a
	 * NullPointerException.
	 */
	private Double dummyBillingMultiplier;
	private Double inventoryMaintPerc;
	private Double oneOffPriceMultiplier;
	/**
	 * One changed flag per factor, each of which can only be read.
	 */
	private boolean changedOneOffPriceMultiplier;
	private boolean changedInventoryMaintPerc;
	private boolean dummyChangedBillingMultiplier;

	public BasicPersistentObjectBM6() {
	}

	public FactorsBM6.BM6Levels getLevel() {
		return level;
	}

	public long getProductID() {
		return productID;
	}

	public Double getDummyBillingMultiplier() {
		return dummyBillingMultiplier;
	}

	public Double getInventoryMaintPerc() {
		return inventoryMaintPerc;
	}

	public Double getOneOffPriceMultiplier() {
		return oneOffPriceMultiplier;
	}

	public boolean isChangedOneOffPriceMultiplier() {
		return changedOneOffPriceMultiplier;
	}

	public boolean isChangedInventoryMaintPerc() {
		return changedInventoryMaintPerc;
	}

	public boolean isDummyChangedBillingMultiplier() {
		return dummyChangedBillingMultiplier;
	}
}
