/*
 * Lists a customer's active departments in a combo box: refresh asks the customer manager for the
 * departments with that customerID, keeps the active ones and replaces the items, and the factory
 * turns auto-selection off so that no department is picked until the user chooses one.
 */
package obvatia.forms.customer;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.customer.Department;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo box of the active departments of one customer.
 */
public class DepartmentComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	public static DepartmentComboBox createComboBox() {
		DepartmentComboBox combo = new DepartmentComboBox();
		combo.setAutoSelectFirstRow(false);
		return combo;
	}

	/** Loads the departments of the customer; -1 empties the list. */
	public void refresh(long customerID) {
		List<Department> items = new ArrayList<>();
		if (customerID > 0) {
			try {
				SelectionCriteria sc = new SelectionCriteria();
				sc.addCondition("customerID", SelectionCriteria.EQUAL, customerID, 9);
				for (Department d : ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Department.class)) {
					if (d.isActive())
						items.add(d);
				}
			} catch (Exception e) {
				// When the query fails, the error is reported and the departments collected so far
				// (possibly none) are still set.
				ExceptionHandler.handle(e);
			}
		}
		setItems(items);
	}
}
