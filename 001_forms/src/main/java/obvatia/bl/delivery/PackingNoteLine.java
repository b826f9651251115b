package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A line of a packing note: product, size and finishing method with the par, the returned (clean load) and the short quantity.
 */
public class PackingNoteLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The note is held by ID only, so the cart, customer and date need the PackingNote itself.
	 */
	private long packingNoteID;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	/**
	 * These quantities have getters only, so this class cannot change them.
	 */
	private int cleanLoadQty;
	private int toBeDeliveredAmount;
	private int shortPickingQty;
	private int packedQty;

	public PackingNoteLine() {
	}

	public long getPackingNoteID() {
		return packingNoteID;
	}

	public Product getProduct() {
		return product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public int getCleanLoadQty() {
		return cleanLoadQty;
	}

	public int getToBeDeliveredAmount() {
		return toBeDeliveredAmount;
	}

	public int getShortPickingQty() {
		return shortPickingQty;
	}
}
