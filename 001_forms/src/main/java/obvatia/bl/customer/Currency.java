package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A currency with its number of decimals. */
public class Currency extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private int decimals;

	public Currency() {
	}

	public Currency(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDecimals() {
		return decimals;
	}

	@Override
	public String toString() {
		return code;
	}
}
