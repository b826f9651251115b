/*
 * A system user's account data, rights and links. ABSClientUtils.retrieveSettings reads the
 * signed-in user's business unit and language first and falls back to the workstation's only when
 * these are null.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;

/** A system user: sign-in name, password, rights and links. */
public class SysUserProfile extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String password;
	private String fullName;
	private String eMail;
	/**
	 * New profiles start active; the other flags start false.
	 */
	private boolean active = true;
	private boolean contactManagerFullRights;
	/**
	 * The group carries the contact-manager review and close rights; contactManagerFullRights is a
	 * separate per-user flag.
	 */
	private UserGroup userGroup;
	private Employee employee;
	private BusinessUnit businessUnit;
	private Language language;

	public SysUserProfile() {
	}

	public String getName() {
		return name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFullName() {
		return fullName;
	}

	public String getEMail() {
		return eMail;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isContactManagerFullRights() {
		return contactManagerFullRights;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public Employee getEmployee() {
		return employee;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public Language getLanguage() {
		return language;
	}

	@Override
	public String toString() {
		return name;
	}
}
