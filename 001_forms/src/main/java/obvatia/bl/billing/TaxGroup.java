package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/** A tax (VAT) group. */
public class TaxGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private double percentage;

	public TaxGroup() {
	}

	public TaxGroup(long id) {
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

	public double getPercentage() {
		return percentage;
	}

	@Override
	public String toString() {
		return code;
	}
}
