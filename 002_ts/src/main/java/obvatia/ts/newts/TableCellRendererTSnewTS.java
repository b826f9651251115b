package obvatia.ts.newts;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the new-look touch-screen tables: TS font, the given alignment, alternating row colours and
 * the selection colour. It returns itself and resets the row colour on every call, so a subclass only sets the
 * background of the rows it wants to mark.
 */
public class TableCellRendererTSnewTS extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public TableCellRendererTSnewTS() {
		this(LEADING);
	}

	public TableCellRendererTSnewTS(int horizontalAlignment) {
		super();
		setHorizontalAlignment(horizontalAlignment);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Clears the colours of the previous cell, so super() starts from the table's own colours.
		setBackground(null);
		setForeground(null);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setFont(TSSettingsNewTS.TABLE_FONT);
		if (isSelected) {
			setBackground(TSSettingsNewTS.COLOR_SELECTION);
			setForeground(Color.WHITE);
		} else {
			// Row 0 is white, row 1 alternate, and so on, counted in view rows.
			setBackground(row % 2 == 0 ? TSSettingsNewTS.COLOR_ROW : TSSettingsNewTS.COLOR_ROW_ALTERNATE);
			setForeground(table.getForeground());
		}
		return this;
	}
}
