/*
 * A Swing table model whose rows are the objects in one list. Each row change through this class
 * fires the matching table event so attached tables repaint, and indexes outside the list are
 * ignored or give null or -1. setDataArray takes an ArrayList as it is rather than copying it, so
 * later changes the caller makes to that list show up here without an event.
 */
package obvatia.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import obvatia.bl.PersistentObject;

/**
 * Table model over a list of row objects. Subclasses give the columns ({@code getColumnCount},
 * {@code getValueAt}, {@code getColumnName}).
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class ABSPOTableModel extends AbstractTableModel implements IABSTableModel {

	private static final long serialVersionUID = 1L;

	protected ArrayList dataArray = new ArrayList();
	/** Placeholder row object that renders as an empty row. */
	protected Object nullValue;

	public ABSPOTableModel() {
	}

	@Override
	public int getRowCount() {
		return dataArray.size();
	}

	@Override
	public Object getObjectAt(int row) {
		if (row < 0 || row >= dataArray.size())
			return null;
		return dataArray.get(row);
	}

	@Override
	public ArrayList getDataArray() {
		return dataArray;
	}

	@Override
	public void setDataArray(List data) {
		if (data == null)
			dataArray = new ArrayList();
		else if (data instanceof ArrayList)
			dataArray = (ArrayList) data;
		else
			dataArray = new ArrayList(data);
		fireTableDataChanged();
	}

	@Override
	public void removeRow(int row) {
		if (row < 0 || row >= dataArray.size())
			return;
		dataArray.remove(row);
		fireTableRowsDeleted(row, row);
	}

	@Override
	public void addRow(Object rowObject) {
		dataArray.add(rowObject);
		// The new row is last, so after adding to 3 rows, row 3 is reported inserted.
		fireTableRowsInserted(dataArray.size() - 1, dataArray.size() - 1);
	}

	@Override
	public void setRow(int row, Object rowObject) {
		if (row < 0 || row >= dataArray.size())
			return;
		dataArray.set(row, rowObject);
		fireTableRowsUpdated(row, row);
	}

	@Override
	public long getRowID(int row) {
		Object o = getObjectAt(row);
		// Out-of-range rows and rows that are not PersistentObjects give -1.
		return o instanceof PersistentObject ? ((PersistentObject) o).getID() : -1;
	}
}
