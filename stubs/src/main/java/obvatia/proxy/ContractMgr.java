package obvatia.proxy;

/*
 * STAND-IN for the application server's ContractMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data). Sent mails are recorded in the store journal "mail".
 */

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.billing.ContactHelper;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractComponent;
import obvatia.bl.contract.ContractPrice;
import obvatia.bl.contract.ContractSpecialCharge;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GeneralSpecialChargePrice;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class ContractMgr extends AbstractMgr {

	ContractMgr(ServerStore store) {
		super(store);
	}

	/** The contracts the customer owns or is billed by. */
	private List<Contract> contractsOf(long customerID) {
		Customer customer = store.get(Customer.class, customerID);
		List<Contract> result = new ArrayList<>();
		for (Contract contract : store.getAll(Contract.class)) {
			if (contract.getCustomerID() == customerID || (customer != null && customer.getContractID() == contract.getID()))
				result.add(contract);
		}
		return result;
	}

	/** Whether the customer owns a contract. */
	public boolean isCustomerContractOwner(long customerID) throws ServerArchipelException {
		for (Contract contract : store.getAll(Contract.class)) {
			if (contract.getCustomerID() == customerID)
				return true;
		}
		return false;
	}

	/** Whether the customer owns or is billed by a contract. */
	public boolean existContractsLinkedToCustomer(long customerID) throws ServerArchipelException {
		return !contractsOf(customerID).isEmpty();
	}

	/** Whether one of the customer's contracts allows special charges that are not in the contract. */
	public boolean customerHasContractWithAllowNonContractSpecCharge(long customerID) throws ServerArchipelException {
		for (Contract contract : contractsOf(customerID)) {
			if (contract.isAllowNonContractSpecCharge())
				return true;
		}
		return false;
	}

	/**
	 * Whether the customer may maintain the special charge: always without contracts, otherwise only when
	 * one of its contracts holds that charge.
	 */
	public boolean isSpecialChargeEnforcedByContractRule(long customerID, long specialChargeID) throws ServerArchipelException {
		List<Contract> contracts = contractsOf(customerID);
		if (contracts.isEmpty())
			return true;
		for (Contract contract : contracts) {
			for (ContractSpecialCharge csc : contract.getAllSpecialCharges()) {
				if (csc.getID() == specialChargeID)
					return true;
			}
		}
		return false;
	}

	/** The special charges as special charges of that contract. */
	public ArrayList<ContractSpecialCharge> convertToContractSpecialCharge(ArrayList<?> specialCharges, long contractID)
			throws ServerArchipelException {
		ArrayList<ContractSpecialCharge> result = new ArrayList<>();
		for (Object o : specialCharges)
			result.add(toContractSpecialCharge((SpecialCharge) o, contractID));
		return result;
	}

	private static ContractSpecialCharge toContractSpecialCharge(SpecialCharge sc, long contractID) {
		if (sc instanceof ContractSpecialCharge) {
			((ContractSpecialCharge) sc).setContractID(contractID);
			return (ContractSpecialCharge) sc;
		}
		ContractSpecialCharge csc = new ContractSpecialCharge(sc.getID());
		csc.setContractID(contractID);
		csc.setCode(sc.getCode());
		csc.setDescription(sc.getDescription());
		csc.setTranslations(sc.getTranslations());
		csc.setDescriptions(new ArrayList<>(sc.getDescriptions()));
		csc.setFixedAmount(sc.isFixedAmount());
		csc.setNewAmount(sc.getNewAmount());
		csc.setOldAmount(sc.getOldAmount());
		csc.setNewPercentage(sc.getNewPercentage());
		csc.setOldPercentage(sc.getOldPercentage());
		csc.setStartDate(sc.getStartDate());
		csc.setFrequency(sc.getFrequency());
		csc.setEnableBillAssure(sc.isEnableBillAssure());
		csc.setTaxGroup(sc.getTaxGroup());
		csc.setSpecialChargeTaxGroup(sc.getTaxGroup());
		csc.setInvoiceLineTypeID(sc.getInvoiceLineTypeID());
		csc.setDbFlag(sc.getDbFlag());
		return csc;
	}

	/** Stores the special charges of the contract (rows flagged 'D' are dropped) and returns the stored rows. */
	public List<ContractSpecialCharge> storeAllContractSpecialCharges(long contractID, List<?> specialCharges)
			throws ServerArchipelException {
		Contract contract = genericLoad(contractID, Contract.class);
		List<ContractSpecialCharge> stored = new ArrayList<>();
		for (Object o : specialCharges) {
			ContractSpecialCharge csc = toContractSpecialCharge((SpecialCharge) o, contractID);
			if (csc.getDbFlag() == 'D')
				continue;
			csc.setDbFlag(' ');
			stored.add(csc);
		}
		contract.setAllSpecialCharges(stored);
		genericUpdate(contract);
		return new ArrayList<>(stored);
	}

	/**
	 * Rebuilds the general prices of that type of the contract: from the given prices, or (when null)
	 * one price per special charge of the contract (its amount, or its percentage).
	 */
	public void saveAllGeneralContractPrices(int priceType, Contract contract, List<ContractPrice> prices)
			throws ServerArchipelException {
		Contract stored = genericLoad(contract.getID(), Contract.class);
		for (ContractPrice price : store.getAll(ContractPrice.class)) {
			if (price.getContractID() == stored.getID() && price.getPriceType() == priceType)
				store.delete(ContractPrice.class, price.getID());
		}
		if (prices == null) {
			prices = new ArrayList<>();
			for (ContractSpecialCharge csc : stored.getAllSpecialCharges()) {
				ContractPrice price = new ContractPrice();
				price.setItemID(csc.getID());
				Double value = csc.isFixedAmount() ? csc.getNewAmount() : csc.getNewPercentage();
				price.setPrice(value != null ? value : 0);
				prices.add(price);
			}
		}
		for (ContractPrice price : prices) {
			price.setContractID(stored.getID());
			price.setPriceType(priceType);
			genericCreate(price);
		}
	}

	/**
	 * The active general price lists of the master account with the price type and contract usage of
	 * the criteria (fields masterAccountID, contractUsage, active, pricetype; other fields are ignored).
	 */
	public ArrayList<GeneralPriceList> getAllGeneralPriceListsForCombo_MA(SelectionCriteria sc) throws ServerArchipelException {
		ArrayList<GeneralPriceList> result = new ArrayList<>();
		for (GeneralPriceList gpl : store.getAll(GeneralPriceList.class)) {
			boolean ok = true;
			for (SelectionCriteria.ConditionObject co : sc != null ? sc.getConditions() : new ArrayList<SelectionCriteria.ConditionObject>()) {
				String field = co.field.equalsIgnoreCase("pricetype") ? "priceType" : co.field;
				ok &= ServerStore.matches(gpl, new SelectionCriteria.ConditionObject(field, co.operator, co.value, co.type));
			}
			if (ok)
				result.add(gpl);
		}
		return result;
	}

	/** The special-charge price lines of the general price list that meet the criteria. */
	public ArrayList<GeneralSpecialChargePrice> loadAllPriceLines(GeneralPriceList priceList, SelectionCriteria sc)
			throws ServerArchipelException {
		ArrayList<GeneralSpecialChargePrice> result = new ArrayList<>();
		for (GeneralSpecialChargePrice line : genericGetAll(sc, GeneralSpecialChargePrice.class)) {
			if (line.getGeneralPriceListID() == priceList.getID())
				result.add(line);
		}
		return result;
	}

	/** Updates a contract component. */
	public void storeContractComponents(ContractComponent component) throws ServerArchipelException {
		genericUpdate(component);
	}

	/** Stores a new contract component; its new ID is set on it. */
	public void createContractComponents(ContractComponent component) throws ServerArchipelException {
		genericCreate(component);
	}

	/**
	 * Mails each contact to its follow-up user (recorded in the journal "mail"). Answers the call
	 * numbers of the contacts that could not be mailed: no follow-up user or no e-mail address.
	 */
	public ArrayList<String> sendEmail(ArrayList<Long> contactIDs) throws ServerArchipelException {
		ArrayList<String> notMailed = new ArrayList<>();
		for (Long id : contactIDs) {
			Contact contact = genericLoad(id, Contact.class);
			SysUserProfile user = contact.getFollowUpByUser() != null
					? store.get(SysUserProfile.class, contact.getFollowUpByUser().getID()) : null;
			if (user == null || user.getEMail() == null || user.getEMail().isBlank()) {
				notMailed.add(String.valueOf(contact.getCallNumber()));
				continue;
			}
			store.record("mail", "to=" + user.getEMail() + "|subject=Contact " + contact.getCallNumber()
					+ (contact.getCustomerLink() != null ? " " + contact.getCustomerLink().getName() : "")
					+ "|body=" + (contact.getContactNotes() != null ? contact.getContactNotes() : "")
					+ "\n" + ContactHelper.formatFollowUpNotes(contact.getFollowUpNotesList(), true));
		}
		return notMailed;
	}
}
