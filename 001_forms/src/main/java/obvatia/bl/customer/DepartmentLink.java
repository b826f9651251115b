/*
 * Light, mutable reference to a customer department: the ID from PersistentObject plus a number
 * and description. Both can be set, so a caller can build one starting from the ID.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Light link to a customer department. */
public class DepartmentLink extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int departmentNumber;
	private String description;

	public DepartmentLink() {
	}

	/**
	 * Passes the ID to PersistentObject; the number and description stay 0 and null until their
	 * setters are called.
	 */
	public DepartmentLink(long id) {
		super(id);
	}

	public int getDepartmentNumber() {
		return departmentNumber;
	}

	public void setDepartmentNumber(int departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return departmentNumber + " " + description;
	}
}
