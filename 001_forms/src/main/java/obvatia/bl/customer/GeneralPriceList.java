package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A general price list (of a master account). */
public class GeneralPriceList extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long masterAccountID;
	private int priceType;
	private int contractUsage;
	/**
	 * Starts true, so a new price list counts as active.
	 */
	private boolean active = true;
}
