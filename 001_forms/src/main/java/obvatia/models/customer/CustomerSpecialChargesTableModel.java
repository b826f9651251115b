/*
 * Shows special charges as an eight-column grid for customer or contract dialogs, and the grid
 * type chosen at construction decides what column 7 holds. For each row, the model first works out
 * whether the charge's new values are already in force. It then fills the amount or the percentage
 * columns, depending on whether the charge is a fixed amount. Labels come from
 * CustomerSpecialCharges_Res and frequency texts from SpecialCharge_Res.
 */
package obvatia.models.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.GenericSpecialCharge;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.billing.TaxGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

/**
 * Special charges of a customer or of a contract. Columns: 0 code, 1 description, 2 amount in
 * force today, 3 percentage in force today, 4 new percentage, 5 tax percentage, 6 frequency,
 * 7 business unit (customer grids) or start date (contract grids).
 */
public class CustomerSpecialChargesTableModel extends ABSPOChildTableModel {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerSpecialCharges_Res");
	private transient ABSResourceBundle resSC = ABSResourceBundle.getBundle("SpecialCharge_Res");
	/**
	 * CUSTOMER shows the business unit in column 7; every other type shows the start date.
	 */
	private final GenericSpecialCharge.DlgType gridType;

	public CustomerSpecialChargesTableModel(GenericSpecialCharge.DlgType gridType) {
		this.gridType = gridType;
	}

	@Override
	public int getColumnCount() {
		return 8;
	}

	@Override
	public String getColumnName(int col) {
		switch (col) {
		case 0: return res.getString("lblCode");
		case 1: return res.getString("lblDescription");
		case 2: return res.getString("lblAmount");
		case 3: return res.getString("lblPercentage");
		case 4: return res.getString("lblNewPercentage");
		case 5: return res.getString("lblTaxPercentage");
		case 6: return res.getString("lblFrequency_Text");
		case 7: return res.getString(gridType == GenericSpecialCharge.DlgType.CUSTOMER ? "lblBusinessUnit" : "lblStartDate");
		default: return null;
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		SpecialCharge sc = (SpecialCharge) getObjectAt(row);
		if (sc == null)
			return null;
		// The old value is in force until the start date, the new one from it on.
		boolean newInForce = ABSDateUtils.compareSQLDates(sc.getStartDate(), new java.sql.Date(System.currentTimeMillis())) <= 0;
		switch (col) {
		case 0:
			return sc.getCode();
		case 1:
			DescriptionObject d = sc.getDescription(ABSSettings.getCurrentLanguage());
			// No description in the current language gives an empty string, not null.
			return d != null ? d.getDescription() : "";
		case 2:
			// Columns 2 and 3 exclude each other: a fixed-amount charge fills only column 2, and
			// any other charge fills columns 3 and 4.
			if (!sc.isFixedAmount())
				return null;
			return newInForce ? sc.getNewAmount() : sc.getOldAmount();
		case 3:
			if (sc.isFixedAmount())
				return null;
			return newInForce ? sc.getNewPercentage() : sc.getOldPercentage();
		case 4:
			// Ignores the start date and always shows the new percentage, so before the start date
			// it differs from column 3.
			return sc.isFixedAmount() ? null : sc.getNewPercentage();
		case 5:
			// A customer charge's own tax group overrides the charge's tax group; without either,
			// the cell is empty.
			TaxGroup tg = sc instanceof CustomerSpecialCharge && ((CustomerSpecialCharge) sc).getSpecialChargeTaxGroup() != null
					? ((CustomerSpecialCharge) sc).getSpecialChargeTaxGroup() : sc.getTaxGroup();
			return tg != null ? Double.valueOf(tg.getPercentage()) : null;
		case 6:
			return frequencyText(sc.getFrequency());
		case 7:
			// A charge that is not a CustomerSpecialCharge, or that has no business unit, gives an
			// empty string here.
			if (gridType == GenericSpecialCharge.DlgType.CUSTOMER)
				return sc instanceof CustomerSpecialCharge && ((CustomerSpecialCharge) sc).getBusinessUnit() != null
						? ((CustomerSpecialCharge) sc).getBusinessUnit().getCode() : "";
			return sc.getStartDate();
		default:
			return null;
		}
	}

	private String frequencyText(int frequency) {
		switch (frequency) {
		case 1: return resSC.getString("Weekly");
		case 2: return resSC.getString("Every_Delivery");
		case 3: return resSC.getString("Every_Invoice");
		case 4: return resSC.getString("Every_DirectInvoice");
		case 5: return resSC.getString("PerDeliveredPiece");
		case 6: return resSC.getString("EveryPrintedDeliveryNote");
		case 7: return resSC.getString("everyNormalVisit");
		case 8: return resSC.getString("everySpecialVisit");
		case 9: return resSC.getString("everyActiveWearerForEveryInvoice");
		case 10: return resSC.getString("perRegisteredWeight");
		// Frequencies outside 1 to 10 give an empty text.
		default: return "";
		}
	}
}
