/*
 * Holds a tax group's percentage, which this class only lets callers read.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/** A tax (VAT) group. */
public class TaxGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private double percentage;

	public double getPercentage() {
		return percentage;
	}
}
