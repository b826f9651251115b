package obvatia.forms.customer;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.customer.ContactPerson;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo box of the contact persons of one customer.
 */
public class ContactPersonComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	private boolean optimiseCombo = true;

	/** @param allowEmpty no person is selected until the user picks one */
	public static ContactPersonComboBox createComboBox(boolean allowEmpty) {
		ContactPersonComboBox combo = new ContactPersonComboBox();
		// With allowEmpty the first row is not preselected.
		combo.setAutoSelectFirstRow(!allowEmpty);
		return combo;
	}

	/** With optimise on (the default), only active persons are loaded; off loads them all. */
	public void setOptimiseCombo(boolean optimiseCombo) {
		this.optimiseCombo = optimiseCombo;
	}

	/** Highlights a person that is inactive or not of the customer's list. */
	public void setHighlightUnavailableObject(boolean highlight) {
		setHighlightUnavailableObject(highlight, highlight);
	}

	/**
	 * Loads the contact persons of the customer, -1 empties the list.
	 *
	 * @param keepSelection keep the selected person when it belongs to the customer
	 */
	public void refresh(long customerID, boolean keepSelection) {
		// Without keepSelection the field is cleared before the list is replaced.
		if (!keepSelection)
			clearField();
		List<ContactPerson> items = new ArrayList<>();
		if (customerID > 0) {
			try {
				SelectionCriteria sc = new SelectionCriteria();
				sc.addCondition("customerID", SelectionCriteria.EQUAL, customerID, 9);
				for (ContactPerson p : ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, ContactPerson.class)) {
					// With optimise off, inactive persons are listed too, and isUnavailable then
					// marks them.
					if (!optimiseCombo || p.isActive())
						items.add(p);
				}
			} catch (Exception e) {
				// On a server error the list ends up empty.
				ExceptionHandler.handle(e);
			}
		}
		setItems(items);
	}

	@Override
	protected boolean isUnavailable(Object item) {
		// Inactive persons count as unavailable on top of the base rule.
		return super.isUnavailable(item) || !((ContactPerson) item).isActive();
	}
}
