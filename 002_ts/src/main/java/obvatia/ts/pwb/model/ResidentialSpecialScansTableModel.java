/*
 * Table model showing one customer special scan per row in five columns. setValueAt writes back
 * only the first column, the add-to-batch flag, to the row object.
 */
package obvatia.ts.pwb.model;

import obvatia.dto.pwb.DTOCustomerSpecialScansOnBatch;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Customer special scans on a batch: add to batch (a toggle), customer number and name, special scan
 * and quantity.
 */
public class ResidentialSpecialScansTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int row, int col) {
		DTOCustomerSpecialScansOnBatch dto = (DTOCustomerSpecialScansOnBatch) getObjectAt(row);
		if (dto == null)
			return null;
		switch (col) {
		case 0:
			return dto.isAddToBatch();
		case 1:
			return dto.getCustomerNumber();
		case 2:
			return dto.getCustomerName();
		case 3:
			return dto.getDescription();
		case 4:
			return dto.getQuantity();
		default:
			return null;
		}
	}

	/** Column 0 stores the add-to-batch flag of the row. */
	@Override
	public void setValueAt(Object value, int row, int col) {
		DTOCustomerSpecialScansOnBatch dto = (DTOCustomerSpecialScansOnBatch) getObjectAt(row);
		if (dto != null && col == 0) {
			// Boolean.TRUE.equals turns null or any non-Boolean value into false, and the
			// cell-updated event lets the table redraw just that cell.
			dto.setAddToBatch(Boolean.TRUE.equals(value));
			fireTableCellUpdated(row, col);
		}
	}

	@Override
	public String getColumnName(int col) {
		String[] keys = { "colAddToBatch", "colCustomerNumber", "colCustomerName", "colSpecialScan", "colQuantity" };
		// Column indexes outside 0 to 4 get an empty header.
		return col >= 0 && col < keys.length ? res.getString(keys[col]) : "";
	}

	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
		case 0:
			// A Boolean column class lets a JTable render the flag as a check box.
			return Boolean.class;
		case 1:
			return Long.class;
		case 4:
			return Integer.class;
		default:
			// Columns 2 and 3, and any out-of-range index, are reported as String.
			return String.class;
		}
	}
}
