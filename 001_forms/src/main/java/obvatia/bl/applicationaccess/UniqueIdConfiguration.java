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

	public UniqueIdConfiguration(long id) {
		super(id);
	}

	public long getBusinessUnitID() {
		return businessUnitID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String toString() {
		return description;
	}
}
