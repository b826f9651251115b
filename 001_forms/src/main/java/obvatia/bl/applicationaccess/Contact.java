/*
 * A contact-manager call held as one serializable record: links to customer, contact person,
 * cause, category, resolution and department, a status with a user, a user name and a date for
 * each stage, route follow-up options, and lists of follow-up notes, linked contacts and
 * customers. As a PersistentObject, two contacts are equal only when both carry the same non-zero
 * OID, so an unsaved contact matches only itself. Every member is a plain field with accessors;
 * nothing here checks values or keeps related fields in step, so callers must set each stage's
 * user, name and date together.
 */
package obvatia.bl.applicationaccess;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.plant.BusinessUnit;

/**
 * A contact-manager call: a customer complaint, request or note, with its status history
 * (1 new, 3 in progress, 4 completed, 5 reviewed, 6 closed). A contact whose masterContactID is
 * set is linked to that master contact.
 */
public class Contact extends PersistentObject {

	/**
	 * Kept fixed so serialized contacts stay readable while the class shape stays compatible;
	 * changing it makes instances written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Shown by toString, so a list of contacts displays these numbers; it is 0 until set.
	 */
	private long callNumber;
	private BusinessUnit businessUnit;
	private CustomerLink customerLink;
	/**
	 * The person reference and the name text below are separate fields; setting one does not fill
	 * the other.
	 */
	private ContactPerson contactPerson;
	private String contactPersonName;
	private ContactCause contactCause;
	private ContactCategory contactCategory;
	private ContactResolution contactResolution;
	/**
	 * New contacts start at priority 1; setPriority stores any int without a check.
	 */
	private int priority = 1;
	private String attachment;
	private DepartmentLink departmentLink;
	/**
	 * Starts at 1, the new status of the class comment; setStatus does not limit it to the listed
	 * codes 1, 3, 4, 5 and 6.
	 */
	private int status = 1;
	/**
	 * For follow-up and for each stage below (created, in progress, completed, reviewed, closed)
	 * the user reference and its display name are two fields, both null until set.
	 */
	private SysUserProfile followUpByUser;
	private String followUpByUserName;
	private SysUserProfile createdByUser;
	private String createdByUserName;
	private SysUserProfile inProgressByUser;
	private String inProgressByUserName;
	private SysUserProfile completedByUser;
	private String completedByUserName;
	private SysUserProfile reviewedByUser;
	private String reviewedByUserName;
	private SysUserProfile closedByUser;
	private String closedByUserName;
	/**
	 * One timestamp per stage, matching the user pairs above; each stays null until its setter is
	 * called, since nothing here stamps them on a status change.
	 */
	private Timestamp newDate;
	private Timestamp inProgressDate;
	private Timestamp completedDate;
	private Timestamp reviewedDate;
	private Timestamp closeDate;
	private Timestamp followUpDate;
	private boolean defaultFollowUpDateChanged;
	private boolean followUpByRoute;
	/**
	 * Both route checks are ints rather than booleans and start at 0; their accessors pass values
	 * through unchanged.
	 */
	private int blockDepartureOnStop;
	private int checkBeforeRouteStart;
	private boolean showOnRouteAssistant;
	private String contactNotes;
	private String routeStopCode;
	/**
	 * 0, the long default, means no master contact, in line with PersistentObject's use of 0 for
	 * an unsaved OID; a non-zero value is the master's OID.
	 */
	private long masterContactID;
	/**
	 * The three lists start empty, so a new contact returns empty lists rather than null; a setter
	 * stores the list it is given, so passing null makes the getter return null.
	 */
	private List<ContactFollowUpNote> followUpNotesList = new ArrayList<>();
	private List<Contact> linkedContacts = new ArrayList<>();
	private List<Customer> linkContactCustomerList = new ArrayList<>();

	/**
	 * Leaves every field at its declared default: status 1, priority 1, empty lists, and the rest
	 * zero, false or null.
	 */
	public Contact() {
	}

	public long getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(long callNumber) {
		this.callNumber = callNumber;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public CustomerLink getCustomerLink() {
		return customerLink;
	}

	public void setCustomerLink(CustomerLink customerLink) {
		this.customerLink = customerLink;
	}

	public ContactPerson getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(ContactPerson contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public ContactCause getContactCause() {
		return contactCause;
	}

	public void setContactCause(ContactCause contactCause) {
		this.contactCause = contactCause;
	}

	public ContactCategory getContactCategory() {
		return contactCategory;
	}

	public void setContactCategory(ContactCategory contactCategory) {
		this.contactCategory = contactCategory;
	}

	public ContactResolution getContactResolution() {
		return contactResolution;
	}

	public void setContactResolution(ContactResolution contactResolution) {
		this.contactResolution = contactResolution;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public DepartmentLink getDepartmentLink() {
		return departmentLink;
	}

	public void setDepartmentLink(DepartmentLink departmentLink) {
		this.departmentLink = departmentLink;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public SysUserProfile getFollowUpByUser() {
		return followUpByUser;
	}

	public void setFollowUpByUser(SysUserProfile followUpByUser) {
		this.followUpByUser = followUpByUser;
	}

	public String getFollowUpByUserName() {
		return followUpByUserName;
	}

	public void setFollowUpByUserName(String followUpByUserName) {
		this.followUpByUserName = followUpByUserName;
	}

	public SysUserProfile getCreatedByUser() {
		return createdByUser;
	}

	public void setCreatedByUser(SysUserProfile createdByUser) {
		this.createdByUser = createdByUser;
	}

	public String getCreatedByUserName() {
		return createdByUserName;
	}

	public void setCreatedByUserName(String createdByUserName) {
		this.createdByUserName = createdByUserName;
	}

	public SysUserProfile getInProgressByUser() {
		return inProgressByUser;
	}

	public void setInProgressByUser(SysUserProfile inProgressByUser) {
		this.inProgressByUser = inProgressByUser;
	}

	public String getInProgressByUserName() {
		return inProgressByUserName;
	}

	public void setInProgressByUserName(String inProgressByUserName) {
		this.inProgressByUserName = inProgressByUserName;
	}

	public SysUserProfile getCompletedByUser() {
		return completedByUser;
	}

	public void setCompletedByUser(SysUserProfile completedByUser) {
		this.completedByUser = completedByUser;
	}

	public String getCompletedByUserName() {
		return completedByUserName;
	}

	public void setCompletedByUserName(String completedByUserName) {
		this.completedByUserName = completedByUserName;
	}

	public SysUserProfile getReviewedByUser() {
		return reviewedByUser;
	}

	public void setReviewedByUser(SysUserProfile reviewedByUser) {
		this.reviewedByUser = reviewedByUser;
	}

	public String getReviewedByUserName() {
		return reviewedByUserName;
	}

	public void setReviewedByUserName(String reviewedByUserName) {
		this.reviewedByUserName = reviewedByUserName;
	}

	public SysUserProfile getClosedByUser() {
		return closedByUser;
	}

	public void setClosedByUser(SysUserProfile closedByUser) {
		this.closedByUser = closedByUser;
	}

	public String getClosedByUserName() {
		return closedByUserName;
	}

	public void setClosedByUserName(String closedByUserName) {
		this.closedByUserName = closedByUserName;
	}

	public Timestamp getNewDate() {
		return newDate;
	}

	public void setNewDate(Timestamp newDate) {
		this.newDate = newDate;
	}

	public Timestamp getInProgressDate() {
		return inProgressDate;
	}

	public void setInProgressDate(Timestamp inProgressDate) {
		this.inProgressDate = inProgressDate;
	}

	public Timestamp getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Timestamp completedDate) {
		this.completedDate = completedDate;
	}

	public Timestamp getReviewedDate() {
		return reviewedDate;
	}

	public void setReviewedDate(Timestamp reviewedDate) {
		this.reviewedDate = reviewedDate;
	}

	public Timestamp getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Timestamp closeDate) {
		this.closeDate = closeDate;
	}

	public Timestamp getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Timestamp followUpDate) {
		this.followUpDate = followUpDate;
	}

	public void setDefaultFollowUpDateChanged(boolean defaultFollowUpDateChanged) {
		this.defaultFollowUpDateChanged = defaultFollowUpDateChanged;
	}

	public boolean isFollowUpByRoute() {
		return followUpByRoute;
	}

	public void setFollowUpByRoute(boolean followUpByRoute) {
		this.followUpByRoute = followUpByRoute;
	}

	public int getBlockDepartureOnStop() {
		return blockDepartureOnStop;
	}

	public void setBlockDepartureOnStop(int blockDepartureOnStop) {
		this.blockDepartureOnStop = blockDepartureOnStop;
	}

	public int getCheckBeforeRouteStart() {
		return checkBeforeRouteStart;
	}

	public void setCheckBeforeRouteStart(int checkBeforeRouteStart) {
		this.checkBeforeRouteStart = checkBeforeRouteStart;
	}

	public boolean isShowOnRouteAssistant() {
		return showOnRouteAssistant;
	}

	public void setShowOnRouteAssistant(boolean showOnRouteAssistant) {
		this.showOnRouteAssistant = showOnRouteAssistant;
	}

	public String getContactNotes() {
		return contactNotes;
	}

	public void setContactNotes(String contactNotes) {
		this.contactNotes = contactNotes;
	}

	public String getRouteStopCode() {
		return routeStopCode;
	}

	public void setRouteStopCode(String routeStopCode) {
		this.routeStopCode = routeStopCode;
	}

	public long getMasterContactID() {
		return masterContactID;
	}

	/**
	 * Stores the OID directly; nothing here loads the master or adds this contact to the master's
	 * linkedContacts.
	 */
	public void setMasterContactID(long masterContactID) {
		this.masterContactID = masterContactID;
	}

	/**
	 * Returns the stored list itself, so notes a caller adds become part of this contact without a
	 * setter call.
	 */
	public List<ContactFollowUpNote> getFollowUpNotesList() {
		return followUpNotesList;
	}

	public void setFollowUpNotesList(List<ContactFollowUpNote> followUpNotesList) {
		this.followUpNotesList = followUpNotesList;
	}

	public List<Contact> getLinkedContacts() {
		return linkedContacts;
	}

	/**
	 * Stores the given list, not a copy; later changes to the caller's list show up in this
	 * contact.
	 */
	public void setLinkedContacts(List<Contact> linkedContacts) {
		this.linkedContacts = linkedContacts;
	}

	public List<Customer> getLinkContactCustomerList() {
		return linkContactCustomerList;
	}

	public void setLinkContactCustomerList(List<Customer> linkContactCustomerList) {
		this.linkContactCustomerList = linkContactCustomerList;
	}

	/**
	 * Turns the call number into text, e.g. 1024 becomes "1024" and an unset number "0"; it never
	 * returns null.
	 */
	@Override
	public String toString() {
		return String.valueOf(callNumber);
	}
}
