package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A general price list (of a master account). */
public class GeneralPriceList extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private long masterAccountID;
	private int priceType;
	private int contractUsage;
	private boolean active = true;

	public GeneralPriceList() {
	}

	public GeneralPriceList(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public int getContractUsage() {
		return contractUsage;
	}

	public void setContractUsage(int contractUsage) {
		this.contractUsage = contractUsage;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return code + " " + description;
	}
}
