package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * One garment, known by its bar code (primary ID) and chip code (secondary ID); a stockroom garment belongs to the work order that issues it.
 */
public class Garment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String primaryID;
	private String secondaryID;
	private Product product;
	private SizeDefinition sizeDefinition;
	private long workOrderID;
	private long workOrderLineID;

	public Garment() {
	}

	public Garment(long id) {
		super(id);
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

	public long getWorkOrderID() {
		return workOrderID;
	}

	public void setWorkOrderID(long workOrderID) {
		this.workOrderID = workOrderID;
	}

	public long getWorkOrderLineID() {
		return workOrderLineID;
	}
}
