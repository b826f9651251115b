package obvatia.ts;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the touch-screen tables: TS font, alternating row colours and the selection colour.
 * It returns itself and sets the row colour on every call, so a subclass only colours the rows it wants.
 */
public class TableCellRendererTS extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public TableCellRendererTS() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		// DefaultTableCellRenderer keeps the last colours set as its unselected colours; clearing
		// them first keeps one cell's colours out of the next call to super.
		setBackground(null);
		setForeground(null);
		// The font is set after super, so it overrides the table's font.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		setFont(TSSettings.TABLE_FONT);
		if (isSelected) {
			setBackground(TSSettings.TABLE_SELECTION_COLOR);
			setForeground(java.awt.Color.WHITE);
		} else {
			// Even view rows (0, 2, 4, …) are white, odd rows use the alternate colour.
			setBackground(row % 2 == 0 ? TSSettings.TABLE_ROW_COLOR : TSSettings.TABLE_ALTERNATE_ROW_COLOR);
			setForeground(table.getForeground());
		}
		// One shared component is returned for every cell.
		return this;
	}
}
