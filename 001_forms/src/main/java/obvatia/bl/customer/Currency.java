/*
 * Holds a currency's code, description and decimal count, all read-only here; toString shows the
 * code.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A currency with its number of decimals. */
public class Currency extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	/**
	 * Decimal places of the currency; 0 when never set.
	 */
	private int decimals;

	public Currency() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public int getDecimals() {
		return decimals;
	}

	@Override
	public String toString() {
		return code;
	}
}
