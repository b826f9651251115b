package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * The residential-laundry settings of a customer; printClientDeliveryNoteAt tells where its client delivery notes are printed (1 = at outscan, 2 = at soil receiving).
 */
public class CustomerResidentialSettings extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private boolean presortCustomer;
	private boolean printStickerAtPackingStation;
	/**
	 * Only 1 and 2 have a meaning. Any other value, including the default 0, matches neither
	 * place.
	 */
	private int printClientDeliveryNoteAt;

	public CustomerResidentialSettings() {
	}

	public boolean isPresortCustomer() {
		return presortCustomer;
	}

	public boolean isPrintStickerAtPackingStation() {
		return printStickerAtPackingStation;
	}

	public int getPrintClientDeliveryNoteAt() {
		return printClientDeliveryNoteAt;
	}
}
