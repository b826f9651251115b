package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A line of a work order: a product and size, the quantities ordered and cancelled and how many were scanned for shipping.
 */
public class WorkOrderLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long workOrderID;
	private Product product;
	private SizeDefinition sizeDefinition;
	private int quantityOrdered;
	private int quantityCancelled;
	private int qtyScannedForShipping;

	public WorkOrderLine() {
	}

	public long getWorkOrderID() {
		return workOrderID;
	}

	public Product getProduct() {
		return product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public int getQuantityOrdered() {
		return quantityOrdered;
	}

	public int getQuantityCancelled() {
		return quantityCancelled;
	}

	public int getQtyScannedForShipping() {
		return qtyScannedForShipping;
	}

	public void setQtyScannedForShipping(int qtyScannedForShipping) {
		this.qtyScannedForShipping = qtyScannedForShipping;
	}
}
