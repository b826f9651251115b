/*
 * Shared constants for the new-look tables: white and pale blue-grey alternating row colours, a
 * dark blue selection colour, light green and light red marking colours, and an 18-point plain
 * Dialog table font.
 */
package obvatia.ts.newts;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours and fonts of the new-look touch-screen tables and screens.
 */
public final class TSSettingsNewTS {

	public static final Color COLOR_LIGHT_GREEN = new Color(170, 230, 160);
	public static final Color COLOR_LIGHT_RED = new Color(250, 170, 170);
	public static final Color COLOR_ROW = Color.WHITE;
	public static final Color COLOR_ROW_ALTERNATE = new Color(238, 242, 246);
	public static final Color COLOR_SELECTION = new Color(0, 102, 153);
	public static final Font TABLE_FONT = new Font("Dialog", Font.PLAIN, 18);

	private TSSettingsNewTS() {
	}
}
