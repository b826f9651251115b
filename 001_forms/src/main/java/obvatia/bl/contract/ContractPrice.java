/*
 * Holds one contract price, made of the contract, a price type code, the item ID and the price,
 * with plain accessors.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

/** A general price of a contract for an item (price type 10 = special charge). */
public class ContractPrice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long contractID;
	private int priceType;
	/**
	 * Held as a bare ID rather than an object, so it is read together with priceType.
	 */
	private long itemID;
	private double price;

	public ContractPrice() {
	}

	public long getContractID() {
		return contractID;
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public long getItemID() {
		return itemID;
	}

	public void setItemID(long itemID) {
		this.itemID = itemID;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
