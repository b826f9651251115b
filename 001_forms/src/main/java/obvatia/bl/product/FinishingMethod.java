package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * How a product is finished (folded, on hanger, ...); some methods print a sticker at outscan.
 */
public class FinishingMethod extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	/**
	 * When true, products finished this way get a sticker printed at outscan.
	 */
	private boolean printStickerAtOutscan;

	public FinishingMethod() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public boolean isPrintStickerAtOutscan() {
		return printStickerAtOutscan;
	}
}
