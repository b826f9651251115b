package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Light link to a delivery point. */
public class DeliveryPointLink extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public DeliveryPointLink() {
	}

	public DeliveryPointLink(long id) {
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

	@Override
	public String toString() {
		return code + " " + description;
	}
}
