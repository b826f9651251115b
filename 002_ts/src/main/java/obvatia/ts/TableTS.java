package obvatia.ts;

import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import obvatia.swing.table.IABSTableModel;

/**
 * Touch-screen table: big rows and font, one selected row, columns as the given column model says
 * (a column without a header takes the model's column name).
 */
public class TableTS extends JTable {

	private static final long serialVersionUID = 1L;

	public TableTS(IABSTableModel model, TableColumnModel cm) {
		super(model, cm);
		// The columns stay as given; a model structure change does not rebuild them or reset their
		// widths.
		setAutoCreateColumnsFromModel(false);
		// At most one row can be selected, and getSelectedRow reports it.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setRowHeight(TSSettings.TABLE_ROW_HEIGHT);
		setFont(TSSettings.TABLE_FONT);
		getTableHeader().setFont(TSSettings.TABLE_FONT);
		getTableHeader().setReorderingAllowed(false);
		for (Enumeration<TableColumn> e = cm.getColumns(); e.hasMoreElements();) {
			TableColumn column = e.nextElement();
			// Only columns without a header whose model index the model has get the model's column
			// name.
			if (column.getHeaderValue() == null && column.getModelIndex() < model.getColumnCount())
				column.setHeaderValue(model.getColumnName(column.getModelIndex()));
		}
	}

	/** Model row of a view row; -1 (no selection) or a row out of range gives -1. */
	public int convertViewRowToModelRow(int viewRow) {
		// A row out of range, such as -1 when nothing is selected, never reaches
		// convertRowIndexToModel.
		if (viewRow < 0 || viewRow >= getRowCount())
			return -1;
		return convertRowIndexToModel(viewRow);
	}

	/** View row of a model row; a row out of range gives -1. */
	public int convertModelRowToViewRow(int modelRow) {
		// A row out of range never reaches convertRowIndexToView.
		if (modelRow < 0 || modelRow >= getModel().getRowCount())
			return -1;
		return convertRowIndexToView(modelRow);
	}
}
