/*
 * Holds one level's circulating-inventory multiplier and load percentage per day for one
 * deliveries-per-week count, with a changed flag for each; all are read-only here.
 */
package obvatia.bl.billing.bm6;

import obvatia.bl.PersistentObject;

/** Billing-method-6 factors of a level for a number of deliveries per week. */
public class BasicPersistentObjectBM6DelDays extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long levelID;
	private int deliveriesPerWeek;
	/**
	 * Both factors are boxed and may be null.
	 */
	private Double circInventoryMultiplier;
	private Double loadPercentPerDay;
	/**
	 * One changed flag per factor, in the same order as the factors above.
	 */
	private boolean changedCircInvMultiplier;
	private boolean changedLoadPercPerDay;

	public BasicPersistentObjectBM6DelDays() {
	}

	public long getLevelID() {
		return levelID;
	}

	public int getDeliveriesPerWeek() {
		return deliveriesPerWeek;
	}

	public Double getCircInventoryMultiplier() {
		return circInventoryMultiplier;
	}

	public Double getLoadPercentPerDay() {
		return loadPercentPerDay;
	}

	public boolean isChangedCircInvMultiplier() {
		return changedCircInvMultiplier;
	}

	public boolean isChangedLoadPercPerDay() {
		return changedLoadPercPerDay;
	}
}
