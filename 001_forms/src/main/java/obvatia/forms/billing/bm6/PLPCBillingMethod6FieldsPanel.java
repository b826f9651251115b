/*
 * Holds the billing-method-6 fields of a customer product line and reports each edit to a parent
 * form. A subclass first sets the two listener fields and then calls initControls; a listener
 * still null at that point is never attached. initControls fills the specificFields map, pairing
 * each specific-factor checkbox with its value field; CBBM6Listener uses the map to enable or
 * clear the field of the ticked box. Both listeners end in markChanged, which sets the parent
 * form's changed flag. The history button opens a modal dialog built from the parent's current
 * line.
 */
package obvatia.forms.billing.bm6;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ABSResourceBundle;

/**
 * The billing-method-6 fields of a customer product: weekly usage, the computed values, the default
 * (general level) factors and the product-specific factors with their checkboxes. The controls are
 * built by {@link #initControls()} once the subclass has created the listeners.
 */
public class PLPCBillingMethod6FieldsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Same bundle as the history dialog, which reads its headings and texts from it.
	 */
	protected transient ABSResourceBundle res = ABSResourceBundle.getBundle("PLPCBillingMethod6_Res");
	/**
	 * May be null; markChanged and actionViewHistory check it first.
	 */
	protected transient JABSPresentationObject parentDataEntryForm;
	protected CBBM6Listener cbBM6Listener;
	protected TextBM6DocumentListener textBM6DocumentListener;
	protected int deliveryDaysNoForBM6;
	protected transient Customer currentCustomer;
	/** Advanced BM6 (setting BM6ADVANCED = 1): the variable delivery quantity may be changed. */
	protected boolean isBillingMethod6Advanced = ProxyAppServer.getInstance().getIntegerSettingValue("BM6ADVANCED") == 1;
	/**
	 * Replaced by a new dialog each time the history is opened.
	 */
	protected ViewPLPCBM6HistoryDlg viewPLPCBM6HistoryDlg;

	/**
	 * Hidden when built; nothing in this class shows it.
	 */
	protected JLabel lblPendingGlobalFactorUpdate;
	/**
	 * The only editable value field; DigitsFilter keeps it to digits.
	 */
	protected JTextField txtWeeklyUsage;
	/**
	 * The value fields and default factor fields below are all made non-editable by readOnlyField.
	 */
	protected JTextField txtBillingBM6;
	protected JTextField txtDeliveryBM6;
	protected JTextField txtCircInventoryBM6;
	protected JTextField txtOneOffOrderPriceBM6;
	protected JTextField txtFactorBillingBM6;
	protected JTextField txtFactorDeliveryBM6;
	protected JTextField txtFactorCircInventoryBM6;
	protected JTextField txtFactorInventoryMaintenanceBM6;
	protected JTextField txtFactorOneOffOrderPriceBM6;
	/**
	 * Each of these five checkboxes unlocks its specific-factor field through CBBM6Listener.
	 */
	protected JABSCheckBox cbSpecificFactorBillingBM6;
	protected JABSCheckBox cbSpecificFactorDeliveryBM6;
	protected JABSCheckBox cbSpecificFactorCircInventoryBM6;
	protected JABSCheckBox cbSpecificFactorInventoryMaintenanceBM6;
	protected JABSCheckBox cbSpecificFactorOneOffOrderPriceBM6;
	protected JABSRealTextField txtSpecificFactorBillingBM6;
	protected JABSRealTextField txtSpecificFactorDeliveryBM6;
	protected JABSRealTextField txtSpecificFactorCircInventoryBM6;
	protected JABSRealTextField txtSpecificFactorInventoryMaintenanceBM6;
	protected JABSRealTextField txtSpecificFactorOneOffOrderPriceBM6;
	/**
	 * Hidden when built; its text comes from the bundle.
	 */
	protected JABSCheckBox cbDeliveryVariableBM6;

	/** Specific-factor field of each specific-factor checkbox. */
	private final Map<JABSCheckBox, JABSRealTextField> specificFields = new HashMap<>();

	/** Does not build the controls; see {@link #initControls()}. */
	public PLPCBillingMethod6FieldsPanel() {
	}

	/** Creates and lays out the controls, wiring {@link #cbBM6Listener} and {@link #textBM6DocumentListener}. */
	protected void initControls() {
		// Built before the listeners are attached, so its filter is in place for the first
		// keystroke.
		txtWeeklyUsage = new JTextField(8);
		((AbstractDocument) txtWeeklyUsage.getDocument()).setDocumentFilter(new DigitsFilter());
		// Null unless the subclass created the listener before calling this method; edits then do
		// not mark the form changed.
		if (textBM6DocumentListener != null)
			txtWeeklyUsage.getDocument().addDocumentListener(textBM6DocumentListener);
		txtBillingBM6 = readOnlyField();
		txtDeliveryBM6 = readOnlyField();
		txtCircInventoryBM6 = readOnlyField();
		txtOneOffOrderPriceBM6 = readOnlyField();
		txtFactorBillingBM6 = readOnlyField();
		txtFactorDeliveryBM6 = readOnlyField();
		txtFactorCircInventoryBM6 = readOnlyField();
		txtFactorInventoryMaintenanceBM6 = readOnlyField();
		txtFactorOneOffOrderPriceBM6 = readOnlyField();
		// The checkboxes must exist before specificField runs, since it registers the listener on
		// them and uses them as map keys.
		cbSpecificFactorBillingBM6 = new JABSCheckBox();
		cbSpecificFactorDeliveryBM6 = new JABSCheckBox();
		cbSpecificFactorCircInventoryBM6 = new JABSCheckBox();
		cbSpecificFactorInventoryMaintenanceBM6 = new JABSCheckBox();
		cbSpecificFactorOneOffOrderPriceBM6 = new JABSCheckBox();
		// Each call returns a disabled field, wires both listeners and records the checkbox-field
		// pair.
		txtSpecificFactorBillingBM6 = specificField(cbSpecificFactorBillingBM6);
		txtSpecificFactorDeliveryBM6 = specificField(cbSpecificFactorDeliveryBM6);
		txtSpecificFactorCircInventoryBM6 = specificField(cbSpecificFactorCircInventoryBM6);
		txtSpecificFactorInventoryMaintenanceBM6 = specificField(cbSpecificFactorInventoryMaintenanceBM6);
		txtSpecificFactorOneOffOrderPriceBM6 = specificField(cbSpecificFactorOneOffOrderPriceBM6);
		cbDeliveryVariableBM6 = new JABSCheckBox();
		cbDeliveryVariableBM6.setText(res.getString("cbDeliveryVariable"));
		cbDeliveryVariableBM6.setVisible(false);
		lblPendingGlobalFactorUpdate = new JLabel(res.getString("lblPendingGlobalFactorUpdate"));
		lblPendingGlobalFactorUpdate.setVisible(false);
		JButton btnViewHistory = new JButton(res.getString("btnViewHistory"));
		btnViewHistory.addActionListener(e -> actionViewHistory());

		setLayout(new GridBagLayout());
		// Rows as built: weekly usage 0, headings 1, billing 2, delivery 3, circulating inventory
		// 4, inventory maintenance 5, one-off price 6, delivery-variable checkbox 7, pending label
		// 8.
		int row = 0;
		add(new JLabel(res.getString("lblWeeklyUsage")), 0, row);
		add(txtWeeklyUsage, 1, row);
		// The history button sits in column 4, at the end of the weekly usage row; row then moves
		// on to the headings.
		add(btnViewHistory, 4, row++);
		add(new JLabel(res.getString("lblValue")), 1, row);
		add(new JLabel(res.getString("lblDefaultFactor")), 2, row);
		add(new JLabel(res.getString("lblSpecificFactor")), 3, row++);
		// Columns: 0 label, 1 value, 2 default factor, 3 checkbox, 4 specific factor. Each call
		// returns the next free row.
		row = addFactorRow("lblBilling", txtBillingBM6, txtFactorBillingBM6, cbSpecificFactorBillingBM6, txtSpecificFactorBillingBM6, row);
		row = addFactorRow("lblDelivery", txtDeliveryBM6, txtFactorDeliveryBM6, cbSpecificFactorDeliveryBM6, txtSpecificFactorDeliveryBM6, row);
		row = addFactorRow("lblCircInventory", txtCircInventoryBM6, txtFactorCircInventoryBM6, cbSpecificFactorCircInventoryBM6, txtSpecificFactorCircInventoryBM6, row);
		// Inventory maintenance has no value field, so column 1 stays empty on that row.
		row = addFactorRow("lblInventoryMaintenance", null, txtFactorInventoryMaintenanceBM6, cbSpecificFactorInventoryMaintenanceBM6, txtSpecificFactorInventoryMaintenanceBM6, row);
		row = addFactorRow("lblOneOffOrderPrice", txtOneOffOrderPriceBM6, txtFactorOneOffOrderPriceBM6, cbSpecificFactorOneOffOrderPriceBM6, txtSpecificFactorOneOffOrderPriceBM6, row);
		add(cbDeliveryVariableBM6, 1, row++);
		GridBagConstraints gbc = constraints(0, row);
		// Spans all five columns so the notice is not squeezed into the label column.
		gbc.gridwidth = 5;
		add(lblPendingGlobalFactorUpdate, gbc);
	}

	private JTextField readOnlyField() {
		// Eight columns wide; it holds values filled in from elsewhere.
		JTextField field = new JTextField(8);
		field.setEditable(false);
		return field;
	}

	private JABSRealTextField specificField(JABSCheckBox cb) {
		JABSRealTextField field = new JABSRealTextField();
		field.setColumns(8);
		// Disabled until its checkbox is ticked.
		field.setEnabled(false);
		if (textBM6DocumentListener != null)
			field.getDocument().addDocumentListener(textBM6DocumentListener);
		if (cbBM6Listener != null)
			cb.addItemListener(cbBM6Listener);
		// The checkbox is the key CBBM6Listener looks up from the event source.
		specificFields.put(cb, field);
		return field;
	}

	private int addFactorRow(String labelKey, JComponent value, JComponent defaultFactor, JComponent cb, JComponent specific, int row) {
		add(new JLabel(res.getString(labelKey)), 0, row);
		// A null value leaves column 1 empty, as for inventory maintenance.
		if (value != null)
			add(value, 1, row);
		add(defaultFactor, 2, row);
		add(cb, 3, row);
		add(specific, 4, row);
		return row + 1;
	}

	private void add(JComponent c, int x, int y) {
		// Overloads Container.add with grid coordinates.
		add(c, constraints(x, y));
	}

	private static GridBagConstraints constraints(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		// Left-aligned in its cell, with 2 pixels above and below and 4 at the sides.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 4, 2, 4);
		return gbc;
	}

	/** Shows the BM6 history of the product edited by the parent form. */
	private void actionViewHistory() {
		// With no parent form there is no line, so the check below returns.
		Object plc = parentDataEntryForm != null ? parentDataEntryForm.getCurrentObject() : null;
		// Returns silently when the parent shows something other than a product line, or a line
		// with no BM6 data.
		if (!(plc instanceof ProductListPerCustomer) || ((ProductListPerCustomer) plc).getPlpcBM6() == null)
			return;
		viewPLPCBM6HistoryDlg = new ViewPLPCBM6HistoryDlg(parentDataEntryForm.getParentFrame(),
				((ProductListPerCustomer) plc).getPlpcBM6().getPlpcBM6History());
		// The dialog is modal, so this call blocks until it is closed.
		viewPLPCBM6HistoryDlg.setVisible(true);
	}

	private void markChanged() {
		if (parentDataEntryForm != null)
			parentDataEntryForm.setSomethingChanged(true);
	}

	/**
	 * A ticked specific-factor checkbox makes its value editable; unticking empties and locks the
	 * value, so the general-level factor applies again.
	 */
	protected class CBBM6Listener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// Events from checkboxes not in the map give null and are ignored.
			JABSRealTextField field = specificFields.get(e.getSource());
			if (field == null)
				return;
			boolean selected = e.getStateChange() == ItemEvent.SELECTED;
			field.setEnabled(selected);
			// Clearing the text fires the document listener too, if attached, and leaves the field
			// empty so no specific value remains.
			if (!selected)
				field.setText("");
			// Ticking also counts as a change, even before a value is typed.
			markChanged();
		}
	}

	/** Any edit of the weekly usage or of a specific factor marks the parent form as changed. */
	protected class TextBM6DocumentListener implements DocumentListener {
		@Override
		public void insertUpdate(DocumentEvent e) {
			// Typing and deleting both end here.
			markChanged();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			markChanged();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			// Fires for attribute changes, which also count as edits.
			markChanged();
		}
	}

	/** Lets only digits into the weekly usage. */
	private static class DigitsFilter extends DocumentFilter {
		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
			// The whole insert is dropped if any character is not a digit: pasting "12a" inserts
			// nothing. Character.isDigit also accepts non-ASCII decimal digits.
			if (text != null && text.chars().allMatch(Character::isDigit))
				super.insertString(fb, offset, text, attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			// A null text passes, so pure deletions and replacing a selection with nothing still
			// work.
			if (text == null || text.chars().allMatch(Character::isDigit))
				super.replace(fb, offset, length, text, attrs);
		}
	}
}
