/*
 * Maps each work order line held by the base model to five table columns: product code, product
 * description and size description in the current language, quantity to ship, and quantity
 * scanned. getValueAt, getColumnName and getColumnClass all switch on the same column indexes, so
 * the three must stay aligned when a column is added or moved.
 */
package obvatia.ts.stockroomshipping;

import obvatia.bl.garment.WorkOrderLine;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Lines of the work order being shipped: product code, description, size, the quantity to ship
 * (ordered minus cancelled) and the quantity scanned so far.
 */
public class WorkOrderLinesShippingTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the localised column headers. It is transient, so it is left out when the model is
	 * serialized.
	 */
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("StockroomShipping_Res");

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// A row with no object gives null in every column. A line without a product or size
		// definition gives null only in the columns that depend on it.
		WorkOrderLine line = (WorkOrderLine) getObjectAt(row);
		if (line == null)
			return null;
		switch (col) {
		case 0:
			return line.getProduct() == null ? null : line.getProduct().getCode();
		case 1:
			return line.getProduct() == null ? null : line.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 2:
			return line.getSizeDefinition() == null ? null : line.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 3:
			// Ordered 10 with 3 cancelled gives 7 to ship. The int result is boxed to Integer,
			// which matches getColumnClass.
			return line.getQuantityOrdered() - line.getQuantityCancelled();
		case 4:
			return line.getQtyScannedForShipping();
		default:
			return null;
		}
	}

	@Override
	public String getColumnName(int col) {
		switch (col) {
		case 0:
			return res.getString("colProductCode");
		case 1:
			return res.getString("colDescription");
		case 2:
			return res.getString("colSizeCode");
		case 3:
			return res.getString("colQtyToShip");
		case 4:
			return res.getString("colQtyScanned");
		default:
			return "";
		}
	}

	@Override
	public Class<?> getColumnClass(int col) {
		// Columns 3 and 4, and any higher index, report Integer. Columns 0 to 2 report String.
		return col >= 3 ? Integer.class : String.class;
	}
}
