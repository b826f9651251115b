/*
 * Table model showing one presort batch per row in three columns: presort number, description and
 * a localized open or closed status.
 */
package obvatia.ts.pwb.model;

import obvatia.bl.pwb.PresortBatch;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Presort batches of a batch: presort number, description and whether it is open or closed.
 */
public class BatchDetailsTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int row, int col) {
		PresortBatch pb = (PresortBatch) getObjectAt(row);
		// A row with no object shows empty cells instead of throwing.
		if (pb == null)
			return null;
		switch (col) {
		case 0:
			return pb.getPresortNumber();
		case 1:
			return pb.getDescription();
		case 2:
			return res.getString(pb.isClosed() ? "txtClosed" : "txtOpen");
		default:
			return null;
		}
	}

	@Override
	public String getColumnName(int col) {
		String[] keys = { "colPresortNumber", "colDescription", "colStatus" };
		// Column indexes outside 0 to 2 get an empty header.
		return col >= 0 && col < keys.length ? res.getString(keys[col]) : "";
	}
}
