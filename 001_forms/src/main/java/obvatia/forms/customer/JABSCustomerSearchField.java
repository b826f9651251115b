/*
 * Finds customers for a search field. It loads every customer from the customer manager, drops
 * those outside the active, PWB and business-unit filters, and sorts the rest by number. search
 * matches typed text against that list, and getPersistentObjectForCode resolves an exact number.
 * setPersistentObject and each action event call showInfoButton, which adds an info button once
 * the field sits inside a presentation form and fills it with the selected customer's instructions
 * for the configured dialog code. doLayout then takes the button's square from the right end of
 * the editor.
 */
package obvatia.forms.customer;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.ABSPOSearchField;
import obvatia.forms.scan.JInfoButton;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ExceptionHandler;

/**
 * Search field for a customer: by customer number or by a part of the name. Filters: customers of
 * the current business unit (their own or a processing unit), active customers only (the default),
 * PWB customers only.
 */
public class JABSCustomerSearchField extends ABSPOSearchField {

	private static final long serialVersionUID = 1L;

	/**
	 * Off by default, and allCustomers also ignores it when no current business unit is set.
	 */
	private boolean filterForBusinessUnit;
	private boolean filterForActive = true;
	private boolean filterForPWB;
	private boolean showInstructions;
	private String instructionsDialogCode;
	private JInfoButton btnInfo;

	public JABSCustomerSearchField() {
		addActionListener(e -> showInfoButton());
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

	public void setShowInstructions(boolean show, JDataEntryDialog owner, boolean modal, String dialogCode) {
		setShowInstructions(show, dialogCode);
	}

	public void setShowInstructions(boolean show, Frame owner, boolean modal, String dialogCode) {
		setShowInstructions(show, dialogCode);
	}

	/** With show, an info button in the field opens the customer's instructions for the dialog code. */
	public void setShowInstructions(boolean show, String dialogCode) {
		showInstructions = show;
		instructionsDialogCode = dialogCode;
	}

	@Override
	public void setPersistentObject(PersistentObject po) {
		super.setPersistentObject(po);
		showInfoButton();
	}

	/** Shows the info button when the customer has instructions (in a form only: it owns the dialog). */
	private void showInfoButton() {
		// Without a presentation-object ancestor there is no form to own the instructions dialog,
		// so nothing is shown; a field not yet placed in a form shows no button until a later
		// call.
		JABSPresentationObject form = (JABSPresentationObject) SwingUtilities.getAncestorOfClass(JABSPresentationObject.class, this);
		if (!showInstructions || form == null)
			return;
		if (btnInfo == null)
			add(btnInfo = new JInfoButton(form));
		try {
			// With no customer selected the button gets null text; otherwise the instructions are
			// fetched by the customer's ID and the dialog code given to setShowInstructions.
			btnInfo.setTextToDisplay(getSelectedCustomer() == null ? null
					: ProxyAppServer.getInstance().getCustomerMgr().getCustomerInstructions(getSelectedCustomer().getID(), instructionsDialogCode));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// revalidate leads to doLayout, which sizes the button against the editor.
		revalidate();
	}

	/** The info button takes the right end of the editor. */
	@Override
	public void doLayout() {
		super.doLayout();
		if (btnInfo != null && btnInfo.isVisible()) {
			Component ed = txtEditor;
			int h = ed.getHeight();
			// The button is a square as tall as the editor: an editor 200 wide and 22 high shrinks
			// to 178, and the button sits at x + 178, 22 by 22.
			ed.setSize(ed.getWidth() - h, h);
			btnInfo.setBounds(ed.getX() + ed.getWidth(), ed.getY(), h, h);
		}
	}

	public Customer getSelectedCustomer() {
		return (Customer) getPersistentObject();
	}

	@Override
	protected List<Customer> search(String text) {
		// Numbers match by prefix of the decimal number and names by case-insensitive substring,
		// so "12" finds number 1204 and any name containing "12"; empty text returns every
		// filtered customer.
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
			// Only an exact number match on the trimmed code counts; names are not searched here.
			if (String.valueOf(c.getNumber()).equals(code.trim()))
				return c;
		}
		return null;
	}

	@Override
	protected String getCode(PersistentObject po) {
		Customer c = (Customer) po;
		// Number and name joined by a space; a missing name leaves a trailing space.
		return c.getNumber() + " " + (c.getName() != null ? c.getName() : "");
	}

	/** The customers within the filters, in number order. */
	private List<Customer> allCustomers() {
		List<Customer> result = new ArrayList<>();
		try {
			BusinessUnit bu = ABSSettings.getCurrentBusinessUnit();
			// Null criteria fetch all customers on each call, so every search and code lookup
			// queries the customer manager and filters on the client.
			for (Customer c : ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class)) {
				if (filterForActive && !c.isActive())
					continue;
				if (filterForPWB && !c.isPwbCustomer())
					continue;
				// The business-unit filter applies only when a current unit exists; with none,
				// customers of every unit pass.
				if (filterForBusinessUnit && bu != null && !belongsTo(c, bu))
					continue;
				result.add(c);
			}
		} catch (Exception e) {
			// On failure the error is reported and the customers gathered so far are still sorted
			// and returned.
			ExceptionHandler.handle(e);
		}
		result.sort((a, b) -> Long.compare(a.getNumber(), b.getNumber()));
		return result;
	}

	private static boolean belongsTo(Customer c, BusinessUnit bu) {
		// Units compare by ID, so two instances of the same unit match, and a customer with no own
		// unit can still match through its processing units.
		if (c.getBusinessUnit() != null && c.getBusinessUnit().getID() == bu.getID())
			return true;
		for (BusinessUnit pbu : c.getProcessingBusinessUnits()) {
			if (pbu.getID() == bu.getID())
				return true;
		}
		return false;
	}
}
