package obvatia.forms.customer;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.ABSPOSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ExceptionHandler;

/**
 * Search field for a customer: by customer number or by a part of the name. Filters: customers of
 * the current business unit (their own or a processing unit), active customers only (the default),
 * PWB customers only.
 */
public class JABSCustomerSearchField extends ABSPOSearchField {

	private static final long serialVersionUID = 1L;

	private boolean filterForBusinessUnit;
	private boolean filterForActive = true;
	private boolean filterForPWB;
	private boolean showInstructions;
	private boolean showInstructionsModal;
	private String instructionsDialogCode;
	private transient Window instructionsOwner;

	public JABSCustomerSearchField() {
		addActionListener(e -> {
			if (showInstructions && getSelectedCustomer() != null)
				CustomerInstructionsDialog.show(instructionsOwner, showInstructionsModal, getSelectedCustomer().getID(), instructionsDialogCode);
		});
	}

	public void setFilterForBusinessUnit(boolean filterForBusinessUnit) {
		this.filterForBusinessUnit = filterForBusinessUnit;
	}

	public void setFilterForActive(boolean filterForActive) {
		this.filterForActive = filterForActive;
	}

	public void setFilterForPWB(boolean filterForPWB) {
		this.filterForPWB = filterForPWB;
	}

	/**
	 * When the user selects a customer, its instructions for the dialog code are shown.
	 *
	 * @param modal the instructions dialog blocks until it is closed
	 */
	public void setShowInstructions(boolean show, JDataEntryDialog owner, boolean modal, String dialogCode) {
		setShowInstructions(show, (Window) owner, modal, dialogCode);
	}

	public void setShowInstructions(boolean show, Frame owner, boolean modal, String dialogCode) {
		setShowInstructions(show, (Window) owner, modal, dialogCode);
	}

	public void setShowInstructions(boolean show, String dialogCode) {
		setShowInstructions(show, (Window) null, true, dialogCode);
	}

	private void setShowInstructions(boolean show, Window owner, boolean modal, String dialogCode) {
		showInstructions = show;
		instructionsOwner = owner;
		showInstructionsModal = modal;
		instructionsDialogCode = dialogCode;
	}

	public Customer getSelectedCustomer() {
		return (Customer) getPersistentObject();
	}

	@Override
	protected List<Customer> search(String text) {
		String lower = text.toLowerCase();
		List<Customer> result = new ArrayList<>();
		for (Customer c : allCustomers()) {
			if (lower.isEmpty() || String.valueOf(c.getNumber()).startsWith(lower) || (c.getName() != null && c.getName().toLowerCase().contains(lower)))
				result.add(c);
		}
		return result;
	}

	@Override
	public PersistentObject getPersistentObjectForCode(String code) {
		for (Customer c : allCustomers()) {
			if (String.valueOf(c.getNumber()).equals(code.trim()))
				return c;
		}
		return null;
	}

	@Override
	protected String getCode(PersistentObject po) {
		Customer c = (Customer) po;
		return c.getNumber() + " " + (c.getName() != null ? c.getName() : "");
	}

	/** The customers within the filters, in number order. */
	private List<Customer> allCustomers() {
		List<Customer> result = new ArrayList<>();
		try {
			BusinessUnit bu = ABSSettings.getCurrentBusinessUnit();
			for (Customer c : ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class)) {
				if (filterForActive && !c.isActive())
					continue;
				if (filterForPWB && !c.isPwbCustomer())
					continue;
				if (filterForBusinessUnit && bu != null && !belongsTo(c, bu))
					continue;
				result.add(c);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		result.sort((a, b) -> Long.compare(a.getNumber(), b.getNumber()));
		return result;
	}

	private static boolean belongsTo(Customer c, BusinessUnit bu) {
		if (c.getBusinessUnit() != null && c.getBusinessUnit().getID() == bu.getID())
			return true;
		for (BusinessUnit pbu : c.getProcessingBusinessUnits()) {
			if (pbu.getID() == bu.getID())
				return true;
		}
		return false;
	}
}
