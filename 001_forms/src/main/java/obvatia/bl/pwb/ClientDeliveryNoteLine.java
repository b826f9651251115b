/*
 * Holds one line of a client delivery note, pointing back to its note by ID and naming the
 * Product, SizeDefinition and FinishingMethod with two counters. Only the scanned-out count has a
 * setter, so within this class the counted-out count is only read.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A line of a client delivery note: product, size and finishing method with the quantities counted and scanned out.
 */
public class ClientDeliveryNoteLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The owning note is kept as a plain long ID, not as a reference to the ClientDeliveryNote
	 * object.
	 */
	private long clientDeliveryNoteID;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	/**
	 * Both counts are ints and read 0 until filled.
	 */
	private int qtyCountedOut;
	private int qtyScannedOut;

	public ClientDeliveryNoteLine() {
	}

	public long getClientDeliveryNoteID() {
		return clientDeliveryNoteID;
	}

	public void setClientDeliveryNoteID(long clientDeliveryNoteID) {
		this.clientDeliveryNoteID = clientDeliveryNoteID;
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

	public int getQtyCountedOut() {
		return qtyCountedOut;
	}

	public int getQtyScannedOut() {
		return qtyScannedOut;
	}

	public void setQtyScannedOut(int qtyScannedOut) {
		this.qtyScannedOut = qtyScannedOut;
	}
}
