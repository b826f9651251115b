package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.SpecialCharge;

/** Price of a special charge in a general price list. */
public class GeneralSpecialChargePrice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The owning price list is held by ID only, while the special charge is kept as a whole
	 * object.
	 */
	private long generalPriceListID;
	private SpecialCharge specialCharge;

	public long getGeneralPriceListID() {
		return generalPriceListID;
	}

	public SpecialCharge getSpecialCharge() {
		return specialCharge;
	}
}
