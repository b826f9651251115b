/*
 * Edits one special-charge row. jbInit builds read-only code, type and old-value fields, an
 * editable new value, a start date and a business-unit combo loaded with every business unit. The
 * charge's fixed-amount flag decides whether the single value field maps to the amount or to the
 * percentage, both on display and on save. store does not save the row alone: it asks the calling
 * grid to save all its lines, and without a caller it saves the whole list given to the
 * constructor under the parent customer.
 */
package obvatia.forms.customer;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import obvatia.bl.DescriptionObject;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * One special charge of a customer (or contract): the new amount or percentage, its start date and
 * the business unit. Saving stores all special charges of the grid it was opened from.
 */
public class JCustomerSpecialCharge extends JABSPresentationObject<CustomerSpecialCharge> {

	private static final long serialVersionUID = 1L;

	/** The rows of the grid, stored when the form is not opened from a grid. */
	@SuppressWarnings("rawtypes")
	private final transient List allSpecialCharges;
	// Built by jbInit during the super constructor: no initializers.
	private transient ABSResourceBundle res;
	private JABSRedisplayField txtCode;
	private JABSRedisplayField txtType;
	/**
	 * Type and old value only redisplay; the new value is the one editable number.
	 */
	private JABSRedisplayField txtOldValue;
	private JABSRealTextField txtNewValue;
	private JABSDateField dfStartDate;
	private ABSPOComboBox cmbBusinessUnit;

	@SuppressWarnings("rawtypes")
	public JCustomerSpecialCharge(List allSpecialCharges) {
		// The list is kept as given and used only by store when no calling grid is found.
		this.allSpecialCharges = allSpecialCharges;
	}

	@Override
	protected void jbInit() {
		res = ABSResourceBundle.getBundle("CustomerSpecialCharges_Res");
		txtCode = new JABSRedisplayField();
		txtCode.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtType = new JABSRedisplayField();
		txtType.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		txtOldValue = new JABSRedisplayField();
		txtOldValue.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		txtNewValue = new JABSRealTextField();
		txtNewValue.setNotNull(true);
		txtNewValue.setName(res.getString("lblNewValue"));
		txtNewValue.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		dfStartDate = new JABSDateField();
		dfStartDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		cmbBusinessUnit = new ABSPOComboBox();
		// No unit is preselected; mapObjectToScreen selects the charge's own unit.
		cmbBusinessUnit.setAutoSelectFirstRow(false);
		cmbBusinessUnit.setPreferredSize(ABSGridBagPanel.MEDIUM_3_FIELD);
		try {
			// All business units are loaded once when the form is built; on failure the combo
			// stays empty and the error is reported.
			cmbBusinessUnit.setItems(ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, BusinessUnit.class));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		ABSGridBagPanel panel = new ABSGridBagPanel();
		panel.addComponent(new JLabel(res.getString("lblCode")), 1, 1);
		panel.addComponent(txtCode, 1, 2);
		panel.addComponent(new JLabel(res.getString("lblType_Text")), 2, 1);
		panel.addComponent(txtType, 2, 2);
		panel.addComponent(new JLabel(res.getString("lblOldValue")), 3, 1);
		panel.addComponent(txtOldValue, 3, 2);
		panel.addComponent(new JLabel(res.getString("lblNewValue")), 4, 1);
		panel.addComponent(txtNewValue, 4, 2);
		panel.addComponent(new JLabel(res.getString("lblStartDate")), 5, 1);
		panel.addComponent(dfStartDate, 5, 2);
		panel.addComponent(new JLabel(res.getString("lblBusinessUnit")), 6, 1);
		panel.addComponent(cmbBusinessUnit, 6, 2);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	@Override
	protected void mapObjectToScreen(CustomerSpecialCharge csc) {
		if (csc == null)
			return;
		// Description in the current language, or blank when the charge has none for it.
		DescriptionObject description = csc.getDescription(ABSSettings.getCurrentLanguage());
		txtCode.setText(csc.getCode(), description != null ? description.getDescription() : "");
		txtType.setText(res.getString(csc.isFixedAmount() ? "lblFixed_Amount" : "lblPercentage"), "");
		// Fixed-amount charges show old and new amount, others old and new percentage; a null old
		// value shows blank.
		Double oldValue = csc.isFixedAmount() ? csc.getOldAmount() : csc.getOldPercentage();
		txtOldValue.setText(oldValue != null ? String.valueOf(oldValue) : "", "");
		txtNewValue.setDoubleValue(csc.isFixedAmount() ? csc.getNewAmount() : csc.getNewPercentage());
		// A missing start date clears the field so that a date from an earlier charge does not
		// remain.
		if (csc.getStartDate() != null)
			dfStartDate.setDate(csc.getStartDate());
		else
			dfStartDate.clearField();
		cmbBusinessUnit.setSelectedItem(csc.getBusinessUnit());
	}

	@Override
	protected void mapScreenToObject(CustomerSpecialCharge csc) {
		// The one field writes either the new amount or the new percentage, by the charge's
		// fixed-amount flag; the other value is left as it was.
		if (csc.isFixedAmount())
			csc.setNewAmount(txtNewValue.getDoubleValue());
		else
			csc.setNewPercentage(txtNewValue.getDoubleValue());
		// Start date and business unit are copied as shown, with no checks here.
		csc.setStartDate(dfStartDate.getSQLDate());
		csc.setBusinessUnit((BusinessUnit) cmbBusinessUnit.getSelectedItem());
	}

	/** The edited row is one of the grid's rows: the grid stores all of them. */
	@SuppressWarnings("unchecked")
	@Override
	public void store() throws Exception {
		// The dialog is the form's data-entry form or, when not set, the window it is shown in.
		Object dialog = getParentDataEntryForm() != null ? getParentDataEntryForm() : SwingUtilities.getWindowAncestor(this);
		// Only a JDataEntryDialog supplies a calling grid; any other window, or none, falls
		// through to the list stored below.
		JABSTablePanel caller = dialog instanceof JDataEntryDialog ? ((JDataEntryDialog) dialog).getCaller() : null;
		// With a caller the grid saves all its lines, this edited row among them; otherwise only a
		// Customer parent has the constructor's list stored, and any other parent, such as a
		// contract, stores nothing here.
		if (caller != null)
			caller.saveAllLines();
		else if (getParentObject() instanceof Customer)
			ProxyAppServer.getInstance().getCustomerMgr().storeAllCustomerSpecialCharges(getParentObject().getID(), allSpecialCharges);
	}
}
