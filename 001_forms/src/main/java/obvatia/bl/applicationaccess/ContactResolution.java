package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** How a contact-manager call was resolved. */
public class ContactResolution extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean active = true;

	public ContactResolution() {
	}

	public ContactResolution(long id) {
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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return description;
	}
}
