package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * One garment, known by its bar code (primary ID) and chip code (secondary ID); a stockroom garment belongs to the work order that issues it.
 */
public class Garment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Bar code and chip code are strings, so leading zeros and letters are kept.
	 */
	private String primaryID;
	private String secondaryID;
	private Product product;
	private SizeDefinition sizeDefinition;
	/**
	 * Work order and line are held by ID only, not as objects.
	 */
	private long workOrderID;
	private long workOrderLineID;

	public Garment() {
	}

	public String getPrimaryID() {
		return primaryID;
	}

	public String getSecondaryID() {
		return secondaryID;
	}

	public Product getProduct() {
		return product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public long getWorkOrderID() {
		return workOrderID;
	}

	public long getWorkOrderLineID() {
		return workOrderLineID;
	}
}
