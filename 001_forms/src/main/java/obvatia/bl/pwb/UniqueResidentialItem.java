/*
 * Models a client's personal item as a persistent record. It links the item to its Client and to
 * the Product, SizeDefinition, FinishingMethod, WashingProcess and GarmentColor that describe it,
 * and holds two Stay references. Every field has a plain getter and setter, and nothing is checked
 * or derived. RaggedResidentialItem extends it with the date the item was ragged.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.GarmentColor;
import obvatia.bl.garment.Stay;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;

/**
 * A personal item of a client, known by its bar code (primary ID) or chip code, with its product and its current and previous stay.
 */
public class UniqueResidentialItem extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Two text identifiers; nothing here checks their format, emptiness or uniqueness.
	 */
	private String primaryID;
	private String secondaryID;
	private Client client;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	private WashingProcess washingProcess;
	private GarmentColor color;
	/**
	 * setStay does not move the old value into lastStay; a caller that wants the previous stay
	 * kept must set lastStay itself.
	 */
	private Stay stay;
	private Stay lastStay;

	public UniqueResidentialItem() {
	}

	public String getPrimaryID() {
		return primaryID;
	}

	public void setPrimaryID(String primaryID) {
		this.primaryID = primaryID;
	}

	public String getSecondaryID() {
		return secondaryID;
	}

	public void setSecondaryID(String secondaryID) {
		this.secondaryID = secondaryID;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}

	public WashingProcess getWashingProcess() {
		return washingProcess;
	}

	public void setWashingProcess(WashingProcess washingProcess) {
		this.washingProcess = washingProcess;
	}

	public GarmentColor getColor() {
		return color;
	}

	public void setColor(GarmentColor color) {
		this.color = color;
	}

	public Stay getStay() {
		return stay;
	}

	public void setStay(Stay stay) {
		this.stay = stay;
	}

	public Stay getLastStay() {
		return lastStay;
	}

	public void setLastStay(Stay lastStay) {
		this.lastStay = lastStay;
	}
}
