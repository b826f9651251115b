package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** A range of unique ID codes of a type (3 = containers) for a business unit (0 = every business unit). */
public class UniqueIdConfiguration extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long businessUnitID;
	private int type;
	private String description;
	private String prefix;
	private long rangeFrom;
	private long rangeTo;

	public UniqueIdConfiguration() {
	}

	/**
	 * 0 means the range applies to every business unit.
	 */
	public long getBusinessUnitID() {
		return businessUnitID;
	}

	/**
	 * 3 means container IDs.
	 */
	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return description;
	}
}
