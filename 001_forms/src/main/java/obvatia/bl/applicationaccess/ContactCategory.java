package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** Category of a contact-manager call. */
public class ContactCategory extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean defaultCategory;
	private boolean active = true;

	public ContactCategory() {
	}

	public ContactCategory(long id) {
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

	public boolean isDefaultCategory() {
		return defaultCategory;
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
