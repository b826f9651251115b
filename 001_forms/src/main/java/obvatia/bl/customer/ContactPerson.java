package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** Contact person of a customer. */
public class ContactPerson extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerID;
	private String name;
	private String eMail;
	private String phoneNo;
	private boolean active = true;

	public ContactPerson() {
	}

	public ContactPerson(long id) {
		super(id);
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return name;
	}
}
