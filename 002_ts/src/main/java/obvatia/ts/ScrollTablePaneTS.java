package obvatia.ts;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Scroll pane around a touch-screen table, with scroll bars wide enough for a finger.
 */
public class ScrollTablePaneTS extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public ScrollTablePaneTS(JTable table) {
		super(table);
		// Only the width counts for the vertical bar and only the height for the horizontal one; 0
		// leaves the other size to the layout.
		getVerticalScrollBar().setPreferredSize(new Dimension(TSSettings.SCROLLBAR_WIDTH, 0));
		getHorizontalScrollBar().setPreferredSize(new Dimension(0, TSSettings.SCROLLBAR_WIDTH));
		// One arrow click scrolls one table row (34 pixels).
		getVerticalScrollBar().setUnitIncrement(TSSettings.TABLE_ROW_HEIGHT);
	}
}
