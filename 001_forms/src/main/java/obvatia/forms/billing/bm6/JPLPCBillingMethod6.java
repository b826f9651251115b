/*
 * Lets the user pick a stored customer product line from a combo box, shows its billing-method-6
 * values in the panel and saves edits back. The constructor fills the combo through the product
 * manager and shows the first entry. Both the combo and the Save button go through showLine, which
 * reloads the chosen line and its customer from the server each time. Choosing another line in the
 * combo does not save, so unsaved panel edits are replaced by the stored values of the new line.
 */
package obvatia.forms.billing.bm6;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.proxy.ProductMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ExceptionHandler;

/** A customer product line form with only its billing-method-6 panel. */
public class JPLPCBillingMethod6 extends JABSPresentationObject<ProductListPerCustomer> {

	final PLPCBillingMethod6Panel panel = new PLPCBillingMethod6Panel(this);
	final JComboBox<Object> cmbLine;
	private final transient ProductMgr mgr = ProxyAppServer.getInstance().getProductMgr();

	public JPLPCBillingMethod6() throws Exception {
		// The combo holds the line objects themselves, fetched with no selection criteria;
		// showLine reads only their IDs.
		cmbLine = new JComboBox<>(mgr.genericGetAll(null, ProductListPerCustomer.class).toArray());
		cmbLine.addActionListener(e -> showLine(false));
		JButton btnSave = new JButton(panel.res.getString("btnSave"));
		btnSave.addActionListener(e -> showLine(true));
		JPanel north = new JPanel();
		north.add(cmbLine);
		north.add(btnSave);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(panel);
		showLine(false);
	}

	/** Shows the chosen line as stored, after saving the valid panel into the line when asked. */
	private void showLine(boolean save) {
		try {
			// Nothing is written or reloaded when validation fails, so the invalid input stays on
			// screen for correction.
			if (save && !panel.validateBillingMethod6())
				return;
			// The screen is mapped into the current object, which is the line shown before this
			// call, so the save must come before the reload below replaces it.
			if (save)
				mgr.genericUpdate(panel.mapScreenToObjectForBM6(getCurrentObject()));
			// The line is reloaded by ID instead of using the combo item, so the panel shows the
			// stored state, including anything just saved.
			ProductListPerCustomer plc = mgr.genericLoad(((ProductListPerCustomer) cmbLine.getSelectedItem()).getID(), ProductListPerCustomer.class);
			panel.setCurrentCustomer(mgr.genericLoad(plc.getCustomerID(), Customer.class));
			panel.loadFactorsForBM6(plc);
			panel.mapObjectToScreenBillingMethod6(plc);
			// Set last, so the next save maps into the line now on screen.
			setCurrentObject(plc);
		} catch (Exception e) {
			// An empty combo also ends up here, because the selected item is then null.
			ExceptionHandler.handle(e);
		}
	}
}
