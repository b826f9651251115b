/*
 * Holds the billing-method-6 settings of one customer product: weekly usage, a delivery-quantity
 * flag, change flags, two nullable factors, and two child lists. One list holds the factors per
 * deliveries-per-week count and the other the history of factor changes. All members are plain
 * accessors. The lists start empty and are handed out live, so callers add to them or replace them
 * directly.
 */
package obvatia.bl.billing;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;

/** Billing-method-6 data of a customer product; its ID is the customer product ID. */
public class PLPCBM6 extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int weeklyUsage;
	/**
	 * Both changed flags can be written through this class but not read back.
	 */
	private boolean changedWeeklyUsage;
	private boolean variableDeliveryQuantity;
	private boolean changedPLPCFactor;
	/**
	 * These are boxed Doubles, so null stands for no value; unboxing a null one into a double
	 * throws a NullPointerException.
	 */
	private Double inventoryMaintPerc;
	private Double oneOffPriceMultiplier;
	/**
	 * Starts as an empty list. The setters replace the reference, so if null is passed in, the
	 * getter returns null.
	 */
	private List<PLPCBM6DelDays> plpcBM6DelDays = new ArrayList<>();
	private List<PLPCBM6History> plpcBM6History = new ArrayList<>();

	public PLPCBM6() {
	}

	public PLPCBM6(long id) {
		super(id);
	}

	public int getWeeklyUsage() {
		return weeklyUsage;
	}

	public void setWeeklyUsage(int weeklyUsage) {
		this.weeklyUsage = weeklyUsage;
	}

	public void setChangedWeeklyUsage(boolean changedWeeklyUsage) {
		this.changedWeeklyUsage = changedWeeklyUsage;
	}

	public boolean isVariableDeliveryQuantity() {
		return variableDeliveryQuantity;
	}

	public void setVariableDeliveryQuantity(boolean variableDeliveryQuantity) {
		this.variableDeliveryQuantity = variableDeliveryQuantity;
	}

	public void setChangedPLPCFactor(boolean changedPLPCFactor) {
		this.changedPLPCFactor = changedPLPCFactor;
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

	public List<PLPCBM6DelDays> getPlpcBM6DelDays() {
		return plpcBM6DelDays;
	}

	public void setPlpcBM6DelDays(List<PLPCBM6DelDays> plpcBM6DelDays) {
		this.plpcBM6DelDays = plpcBM6DelDays;
	}

	public List<PLPCBM6History> getPlpcBM6History() {
		return plpcBM6History;
	}

	public void setPlpcBM6History(List<PLPCBM6History> plpcBM6History) {
		this.plpcBM6History = plpcBM6History;
	}
}
