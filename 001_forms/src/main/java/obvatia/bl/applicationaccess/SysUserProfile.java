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
	private boolean active = true;
	private boolean contactManagerFullRights;
	private UserGroup userGroup;
	private Employee employee;
	private BusinessUnit businessUnit;
	private Language language;

	public SysUserProfile() {
	}

	public SysUserProfile(long id) {
		super(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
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

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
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

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	@Override
	public String toString() {
		return name;
	}
}
