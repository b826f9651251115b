package obvatia.ts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Look of the touch-screen (TS) applications: big fonts, big buttons and table rows that a finger can hit.
 */
public final class TSSettings {

	public static final Font TITLE_LABEL_FONT = new Font("Dialog", Font.BOLD, 28);
	public static final Font TEXT_FIELD_FONT = new Font("Dialog", Font.BOLD, 22);
	public static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 18);
	public static final Font BUTTON_BIG_FONT = new Font("Dialog", Font.BOLD, 20);
	public static final Font TABLE_FONT = new Font("Dialog", Font.PLAIN, 18);
	public static final Font MESSAGE_FONT = new Font("Dialog", Font.BOLD, 18);
	/**
	 * Pixels, width by height.
	 */
	public static final Dimension MAX_TEXT_FIELD_SIZE = new Dimension(200, 36);
	public static final Dimension TEXT_FIELD_SIZE = new Dimension(250, 36);
	/**
	 * Pixels; also the scroll step of ScrollTablePaneTS.
	 */
	public static final int TABLE_ROW_HEIGHT = 34;
	/** Milliseconds that a PLC (or the sort device behind it) may take to accept a connection or to answer. */
	public static final int PLC_TIMEOUT = 5000;
	/**
	 * Pixels: the width of the vertical bar and the height of the horizontal bar.
	 */
	public static final int SCROLLBAR_WIDTH = 40;
	public static final Color TABLE_ROW_COLOR = Color.WHITE;
	/**
	 * Background of the odd view rows; even rows use TABLE_ROW_COLOR.
	 */
	public static final Color TABLE_ALTERNATE_ROW_COLOR = new Color(235, 240, 248);
	public static final Color TABLE_SELECTION_COLOR = new Color(51, 102, 204);
	public static final Color HIGHLIGHT_COLOR = new Color(255, 250, 205);
	public static final Color ERROR_COLOR = new Color(200, 0, 0);

	/**
	 * Constants only; no instances.
	 */
	private TSSettings() {
	}
}
