/*
 * Table panel listing stockroom shipping detail DTOs. The screen passes the lines in through
 * setLines, and getCollection_2 returns them whatever the criteria are. Rows come from
 * StockroomShippingDetailsTableModel, which has five fixed-width columns. The bar code and chip
 * code columns get renderers that colour each cell by whether its line already holds stockroom
 * shipping scans.
 */
package obvatia.ts.stockroomshipping;

import obvatia.dto.garment.DTOStockroomShippingDetails;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.ts.newts.TableCellRendererTSnewTS;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StockroomShippingDetailsTable extends JTablePanelUI {
	private ArrayList<DTOStockroomShippingDetails> lines;

	public StockroomShippingDetailsTable() {
		super();
	}

	public StockroomShippingDetailsTable (int configuration) {
		super(configuration);
	}

	@Override
	public ArrayList<DTOStockroomShippingDetails> getCollection_2(SelectionCriteria sc) throws Exception {
		// This may return null, because setLines accepts the null the details screen passes when
		// loading fails.
		return this.lines;
	}

	public ArrayList<DTOStockroomShippingDetails> getLines() {
		return lines;
	}

	public void setLines(ArrayList<DTOStockroomShippingDetails> lines) {
		this.lines = lines;
	}

	@Override
	protected void disposeChilds() { }

	@Override
	protected IABSTableModel createTableModel() {
		return new StockroomShippingDetailsTableModel();
	}

	@Override
	protected void setTableModel(IABSTableModel model) { }

	@Override
	protected TableColumnModel createTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();

		// The model indices 0 to 4 here match the cases in
		// StockroomShippingDetailsTableModel.getValueAt. Widths are in pixels.
		tcm.addColumn(new TableColumn(0, 250));	// product code
		tcm.addColumn(new TableColumn(1, 250));	// product description
		tcm.addColumn(new TableColumn(2, 250));	// size description
		tcm.addColumn(new TableColumn(3, 300));	// bar code
		tcm.addColumn(new TableColumn(4, 300));	// chip code

		return tcm;
	}

	@Override
	protected void configureTable() {
		// The renderers are attached to the columns for model indices 3 (bar code) and 4 (chip
		// code).
		table.getColumnModel().getColumn(table.convertColumnIndexToModel(3)).setCellRenderer(new BarCodeCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToModel(4)).setCellRenderer(new ChipCodeCellRenderer());
	}

	private class BarCodeCellRenderer extends TableCellRendererTSnewTS {

		public BarCodeCellRenderer() {
			super(LEFT);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The view row is converted to a model row so the colour belongs to the right DTO when
			// the view order differs from the model order.
			int modelRow = getTable().convertViewRowToModelRow(row);
			DTOStockroomShippingDetails dto = (DTOStockroomShippingDetails) tableModel.getObjectAt(modelRow);

			// The bar code cell is light green when the line has scans and light red when it has
			// none. A null DTO keeps the base renderer's colours.
			if(dto != null) {
				if (dto.isContainingStockroomShippingScans())
					setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
				else
					setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
			}

			return c;
		}
	}

	private class ChipCodeCellRenderer extends TableCellRendererTSnewTS {

		public ChipCodeCellRenderer() {
			super(LEFT);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			int modelRow = getTable().convertViewRowToModelRow(row);
			DTOStockroomShippingDetails dto = (DTOStockroomShippingDetails) tableModel.getObjectAt(modelRow);

			// The chip code cell only turns light green; without scans it keeps the background the
			// base renderer set.
			if(dto != null) {
				if (dto.isContainingStockroomShippingScans())
					setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
			}

			return c;
		}
	}
}
