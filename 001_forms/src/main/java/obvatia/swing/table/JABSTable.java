package obvatia.swing.table;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** The grid of the ABS table panels: sortable, with model-index based helpers. */
public class JABSTable extends JTable {

	private static final long serialVersionUID = 1L;

	public JABSTable(TableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
		// Sorting makes view rows and model rows differ, so row indexes must go through the
		// converters below.
		setAutoCreateRowSorter(true);
	}

	/** The model row of a view row; -1 for -1 or an index out of range. */
	public int convertViewRowToModelRow(int viewRow) {
		// The range check avoids the IndexOutOfBoundsException that convertRowIndexToModel throws.
		if (viewRow < 0 || viewRow >= getRowCount())
			return -1;
		return convertRowIndexToModel(viewRow);
	}

	/** The view row of a model row; -1 when it is not shown. */
	public int convertModelRowToViewRow(int modelRow) {
		if (modelRow < 0 || modelRow >= getModel().getRowCount())
			return -1;
		// Gives -1 when the row sorter filters the row out.
		return convertRowIndexToView(modelRow);
	}

	/** Sets the renderer of the column showing this model column. */
	public void setCellRenderer(int modelColumn, TableCellRenderer renderer) {
		TableColumnModel tcm = getColumnModel();
		// Every view column showing that model column is set, wherever it has been moved.
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			TableColumn tc = tcm.getColumn(i);
			if (tc.getModelIndex() == modelColumn)
				tc.setCellRenderer(renderer);
		}
	}

	/** Sorts again by the current sort keys. */
	public void sort() {
		if (getRowSorter() instanceof DefaultRowSorter)
			((DefaultRowSorter<?, ?>) getRowSorter()).sort();
	}

	/** Sorts ascending on the first visible column. */
	public void sortOnFirstColumn() {
		if (getRowSorter() != null && getColumnModel().getColumnCount() > 0) {
			// Sort keys use model columns, so the first view column is mapped to its model index.
			// After a column move, this need not be 0.
			int col = getColumnModel().getColumn(0).getModelIndex();
			getRowSorter().setSortKeys(java.util.List.of(new javax.swing.RowSorter.SortKey(col, javax.swing.SortOrder.ASCENDING)));
		}
	}
}
