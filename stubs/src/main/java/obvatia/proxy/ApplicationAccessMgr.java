package obvatia.proxy;

/*
 * STAND-IN for the application server's ApplicationAccessMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.PLCConfiguration;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerLink;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class ApplicationAccessMgr extends AbstractMgr {

	ApplicationAccessMgr(ServerStore store) {
		super(store);
	}

	/**
	 * Stores a new object. A contact, new or changed (genericUpdate), with extra customers ticked
	 * (linkContactCustomerList) is the master contact: each extra customer gets a linked copy with
	 * its own call number.
	 */
	@Override
	public long genericCreate(PersistentObject po) throws ServerArchipelException {
		return po instanceof Contact ? storeContact((Contact) po, true) : super.genericCreate(po);
	}

	@Override
	public void genericUpdate(PersistentObject po) throws ServerArchipelException {
		if (po instanceof Contact)
			storeContact((Contact) po, false);
		else
			super.genericUpdate(po);
	}

	private long storeContact(Contact contact, boolean create) throws ServerArchipelException {
		List<Customer> extraCustomers = contact.getLinkContactCustomerList();
		contact.setLinkContactCustomerList(new ArrayList<>());
		contact.setLinkedContacts(new ArrayList<>());
		long id = contact.getID();
		if (create)
			id = super.genericCreate(contact);
		else
			super.genericUpdate(contact);
		if (extraCustomers != null) {
			for (Customer customer : extraCustomers) {
				Contact linked = ServerStore.copy(contact);
				CustomerLink link = new CustomerLink(customer.getID());
				link.setCustomerNumber(customer.getNumber());
				link.setName(customer.getName());
				linked.setCustomerLink(link);
				linked.setContactPerson(null);
				linked.setContactPersonName(null);
				linked.setDepartmentLink(null);
				linked.setMasterContactID(id);
				if (contact.getBusinessUnit() != null)
					linked.setCallNumber(store.nextSequenceValue("SEQ_CONTACTMGR_" + contact.getBusinessUnit().getCode()));
				super.genericCreate(linked);
			}
		}
		contact.setLinkContactCustomerList(extraCustomers);
		return id;
	}

	/** The contacts linked to that master contact. */
	public List<Contact> getLinkedContacts(long contactID) throws ServerArchipelException {
		List<Contact> linked = new ArrayList<>();
		for (Contact contact : store.getAll(Contact.class)) {
			if (contact.getMasterContactID() == contactID && contact.getID() != contactID)
				linked.add(contact);
		}
		return linked;
	}

	/**
	 * The route stop code of a contact shown on the route assistant: route number and stop number of
	 * its customer, e.g. "12-3"; null when the contact is not shown on a route or the customer has none.
	 */
	public String getRouteStopCodeForContactID(long contactID) throws ServerArchipelException {
		Contact contact = genericLoad(contactID, Contact.class);
		if (!contact.isShowOnRouteAssistant() || contact.getCustomerLink() == null)
			return null;
		Customer customer = store.get(Customer.class, contact.getCustomerLink().getID());
		if (customer == null || customer.getRoute() == null)
			return null;
		String code = customer.getRoute().getRouteNumber() + "-" + customer.getStopNumber();
		contact.setRouteStopCode(code);
		store.update(contact);
		return code;
	}

	/** The active system users of that business unit (all active users when the ID is -1). */
	public ArrayList<SysUserProfile> getSystemUsersMinimalInfo(long businessUnitID) throws ServerArchipelException {
		ArrayList<SysUserProfile> users = new ArrayList<>();
		for (SysUserProfile user : store.getAll(SysUserProfile.class)) {
			if (user.isActive() && (businessUnitID == -1 || user.getBusinessUnit() == null
					|| user.getBusinessUnit().getID() == businessUnitID)) {
				user.setPassword(null);
				users.add(user);
			}
		}
		return users;
	}

	/** Whether a PLC configuration exists for the workstation. */
	public boolean existsPLCConfigForWorkstation(long workstationID) throws ServerArchipelException {
		for (PLCConfiguration config : store.getAll(PLCConfiguration.class)) {
			if (config.getWorkstationID() == workstationID)
				return true;
		}
		return false;
	}

	/**
	 * Contact pseudo-fields: FILTER_CREATED_BY_ME (1 = created by the signed-in user, -1 = no filter),
	 * USERID_OR_CONDITION (created by or followed up by that user) and SHOW_EXTRACOL (no filter).
	 */
	@Override
	protected boolean accept(Object po, SelectionCriteria.ConditionObject co) {
		if (po instanceof Contact) {
			Contact contact = (Contact) po;
			switch (co.field) {
			case "FILTER_CREATED_BY_ME":
				return ((Number) co.value).intValue() != 1
						|| (contact.getCreatedByUser() != null && contact.getCreatedByUser().getID() == currentUserID());
			case "USERID_OR_CONDITION":
				long userID = ((Number) co.value).longValue();
				return (contact.getCreatedByUser() != null && contact.getCreatedByUser().getID() == userID)
						|| (contact.getFollowUpByUser() != null && contact.getFollowUpByUser().getID() == userID);
			case "SHOW_EXTRACOL":
				return true;
			default:
				break;
			}
		}
		return super.accept(po, co);
	}

	/**
	 * Stores the parameter rows (ReportParam) of a new report run under one run ID, the highest run
	 * ID stored so far plus one, and answers that ID.
	 */
	@SuppressWarnings("rawtypes")
	public long createReportParams(ArrayList params) throws ServerArchipelException {
		long runID = 0;
		for (obvatia.bl.applicationaccess.ReportParam rp : store.getAll(obvatia.bl.applicationaccess.ReportParam.class))
			runID = Math.max(runID, rp.getReportRunID());
		runID++;
		for (Object o : params) {
			obvatia.bl.applicationaccess.ReportParam rp = (obvatia.bl.applicationaccess.ReportParam) o;
			rp.setReportRunID(runID);
			genericCreate(rp);
		}
		return runID;
	}
}
