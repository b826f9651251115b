package obvatia.bl.billing.bm6;

import obvatia.bl.PersistentObject;

/** Billing-method-6 factors of a level for a number of deliveries per week. */
public class BasicPersistentObjectBM6DelDays extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long levelID;
	private int deliveriesPerWeek;
	private Double circInventoryMultiplier;
	private Double loadPercentPerDay;
	private boolean changedCircInvMultiplier;
	private boolean changedLoadPercPerDay;

	public BasicPersistentObjectBM6DelDays() {
	}

	public BasicPersistentObjectBM6DelDays(long id) {
		super(id);
	}

	public long getLevelID() {
		return levelID;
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

	public boolean isChangedCircInvMultiplier() {
		return changedCircInvMultiplier;
	}

	public boolean isChangedLoadPercPerDay() {
		return changedLoadPercPerDay;
	}
}
