package obvatia.models.billing;

import java.awt.Color;
import java.util.Calendar;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Invoice headers without container columns. Model columns (by index): 0 ID, 1 customer name,
 * 2 customer number, 3 invoice number, 4 due date, 5 business unit, 6 VAT amount, 7 total amount,
 * 8 amount excluding VAT, 9 week of the invoice date, 10 invoice date, 11 credit note, 12 currency,
 * 35 paid amount, 36 open amount, 43 settlement amount, 44 open amount after settlement,
 * 106 remark, 107 client (PWB) invoice.
 */
public class InvoiceHeaderNoContainerTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COL_PAIDAMOUNT = 35;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
	private final boolean isSettlementActive;
	private final boolean isUnderuseWeekly;
	private final boolean showCreditNote;
	private final boolean showCustomer;
	private boolean showPAIDAMOUNT;

	/**
	 * @param isSettlementActive settlement columns 43/44 instead of the open amount 36
	 * @param isEDITPAIDAMOUNT the paid amount is shown
	 * @param isUnderuseWeekly underuse is invoiced weekly: the week column 9 is shown
	 * @param invoiceStatus "1" unsettled, "2" settled, "3" cancelled
	 * @param showCreditNote show the credit note column 11
	 * @param showCustomer show the customer columns 1 and 2
	 */
	public InvoiceHeaderNoContainerTableModel(boolean isSettlementActive, boolean isEDITPAIDAMOUNT, boolean isUnderuseWeekly,
			String invoiceStatus, boolean showCreditNote, boolean showCustomer) {
		this.isSettlementActive = isSettlementActive;
		this.isUnderuseWeekly = isUnderuseWeekly;
		this.showCreditNote = showCreditNote;
		this.showCustomer = showCustomer;
		this.showPAIDAMOUNT = isEDITPAIDAMOUNT;
	}

	/** Background colour of a row; null keeps the table's colour. */
	public Color getBackgroundColorForRow(int modelRow) {
		// Always null here, so every row keeps the table's colour.
		return null;
	}

	/** Whether a model column belongs in the default column layout. */
	public boolean isColumnSuposeToShow(int columnIndex) {
		// Only the listed columns can appear in the default layout; every other index among the
		// 108 is hidden. Column 36 and columns 43 and 44 never show together.
		switch (columnIndex) {
		case 1:
		case 2:
			return showCustomer;
		case 9:
			return isUnderuseWeekly;
		case 11:
			return showCreditNote;
		// The paid amount flag can change after construction through setShowPAIDAMOUNT, so the
		// answer for this column can change too.
		case COL_PAIDAMOUNT:
			return showPAIDAMOUNT;
		case 36:
			return !isSettlementActive;
		case 43:
		case 44:
			return isSettlementActive;
		case 3: case 4: case 5: case 6: case 7: case 8: case 10: case 12: case 106: case 107:
			return true;
		default:
			return false;
		}
	}

	public void setShowPAIDAMOUNT(boolean showPAIDAMOUNT) {
		this.showPAIDAMOUNT = showPAIDAMOUNT;
	}

	@Override
	public int getColumnCount() {
		// 108 columns so that index 107 exists. Columns 13 to 34 and the other unlisted indexes
		// have no name and no value.
		return 108;
	}

	@Override
	public String getColumnName(int col) {
		// Columns without a bundle key get an empty name, so their key is never looked up.
		return col <= 12 || col == COL_PAIDAMOUNT || col == 36 || col == 43 || col == 44 || col == 106 || col == 107
				? res.getString("col" + col) : "";
	}

	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
		case 0: case 3:
			return Long.class;
		// The amount columns are Double so that they sort by value and not as text.
		case 6: case 7: case 8: case COL_PAIDAMOUNT: case 36: case 43: case 44:
			return Double.class;
		case 9:
			return Integer.class;
		case 11: case 107:
			return Boolean.class;
		case 4: case 10:
			return java.sql.Date.class;
		default:
			return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		InvoiceHeader ih = (InvoiceHeader) getObjectAt(row);
		if (ih == null)
			return null;
		switch (col) {
		case 0: return ih.getID();
		case 1: return ih.getDebtor() != null ? ih.getDebtor().getName() : null;
		case 2: return ih.getDebtor() != null ? String.valueOf(ih.getDebtor().getNumber()) : null;
		case 3: return ih.getInvoiceNumber();
		case 4: return ih.getDueDate();
		case 5: return ih.getBusinessUnit() != null ? ih.getBusinessUnit().getCode() : null;
		case 6: return ih.getVatAmount();
		case 7: return ih.getTotalAmount();
		// For example, a total of 121.00 with VAT of 21.00 gives 100.00 excluding VAT.
		case 8: return ih.getTotalAmount() - ih.getVatAmount();
		case 9:
			if (ih.getInvoiceDate() == null)
				return null;
			// The week follows the default locale's Calendar rules for the first day of the week,
			// so the same date can fall in a different week in another locale.
			Calendar cal = Calendar.getInstance();
			cal.setTime(ih.getInvoiceDate());
			return cal.get(Calendar.WEEK_OF_YEAR);
		case 10: return ih.getInvoiceDate();
		case 11: return ih.isCreditNote();
		case 12: return ih.getCurrency() != null ? ih.getCurrency().getCode() : null;
		case COL_PAIDAMOUNT: return ih.getPaidAmount();
		// For example, a total of 121.00 with 50.00 paid gives an open amount of 71.00.
		case 36: return ih.getTotalAmount() - ih.getPaidAmount();
		case 43: return ih.getSettlementAmount();
		// For example, 121.00 total, 50.00 paid and a 20.00 settlement leave 51.00 open.
		case 44: return ih.getTotalAmount() - ih.getPaidAmount() - ih.getSettlementAmount();
		case 106: return ih.getRemark();
		case 107: return ih.isPwbClientInvoice();
		default: return null;
		}
	}
}
