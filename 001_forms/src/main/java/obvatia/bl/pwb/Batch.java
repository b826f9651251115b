package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * A production batch of residential (personal) laundry, per year and week; outscan sorts its items into numbered boxes.
 */
public class Batch extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int batchNumber;
	private int year;
	private int week;
	private BatchColor batchColor;
	private boolean closed;
	private int lastBoxNumber;

	public Batch() {
	}

	public int getBatchNumber() {
		return batchNumber;
	}

	public int getYear() {
		return year;
	}

	public int getWeek() {
		return week;
	}

	public BatchColor getBatchColor() {
		return batchColor;
	}

	public boolean isClosed() {
		return closed;
	}

	public int getLastBoxNumber() {
		return lastBoxNumber;
	}

	public void setLastBoxNumber(int lastBoxNumber) {
		this.lastBoxNumber = lastBoxNumber;
	}

	/** Usage of a batch code on labels and screens: the plain number. */
	public static final int USAGE_NUMBER = 0;

	/**
	 * The code of the batch for that usage: the plain number, or year (2 digits), week and number
	 * (e.g. 2414-3).
	 */
	public String getBatchProductionCode(int usage) {
		// Any usage other than USAGE_NUMBER gets the long form.
		if (usage == USAGE_NUMBER)
			return String.valueOf(batchNumber);
		// The year is cut to two digits, and year and week are zero-padded: year 2007, week 5,
		// batch 12 gives "0705-12".
		return String.format("%02d%02d-%d", year % 100, week, batchNumber);
	}
}
