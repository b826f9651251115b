package obvatia.bl.billing.bm6;

import obvatia.bl.PersistentObject;

/** Billing-method-6 factors of one level (general, product or customer product); the changed flags mark a pending global update. */
public class BasicPersistentObjectBM6 extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private FactorsBM6.BM6Levels level;
	private long productID;
	private long productListPerCustomerID;
	private Double dummyBillingMultiplier;
	private Double inventoryMaintPerc;
	private Double oneOffPriceMultiplier;
	private boolean changedOneOffPriceMultiplier;
	private boolean changedInventoryMaintPerc;
	private boolean dummyChangedBillingMultiplier;

	public BasicPersistentObjectBM6() {
	}

	public BasicPersistentObjectBM6(long id) {
		super(id);
	}

	public FactorsBM6.BM6Levels getLevel() {
		return level;
	}

	public void setLevel(FactorsBM6.BM6Levels level) {
		this.level = level;
	}

	public long getProductID() {
		return productID;
	}

	public void setProductID(long productID) {
		this.productID = productID;
	}

	public Double getDummyBillingMultiplier() {
		return dummyBillingMultiplier;
	}

	public Double getInventoryMaintPerc() {
		return inventoryMaintPerc;
	}

	public void setInventoryMaintPerc(Double inventoryMaintPerc) {
		this.inventoryMaintPerc = inventoryMaintPerc;
	}

	public Double getOneOffPriceMultiplier() {
		return oneOffPriceMultiplier;
	}

	public void setOneOffPriceMultiplier(Double oneOffPriceMultiplier) {
		this.oneOffPriceMultiplier = oneOffPriceMultiplier;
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
