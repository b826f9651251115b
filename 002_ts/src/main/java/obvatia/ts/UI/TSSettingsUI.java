/*
 * Holds the shared sizes, fonts and colours of the new-look screens as constants; classes such as
 * ButtonTSUI and JFlagsDialogUI read them directly, so a change here changes every screen that
 * uses them.
 */
package obvatia.ts.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Look of the new-look touch-screen screens (header captions, titles, menu buttons, window size).
 */
public final class TSSettingsUI {

	/**
	 * Used as the minimum size of the exchange-cart frame, so that window cannot be shrunk below
	 * 1024 x 768 pixels.
	 */
	public static final Dimension DIM_MINIMUM_WINDOW = new Dimension(1024, 768);
	public static final Dimension DIM_MENU_BUTTON = new Dimension(180, 70);
	public static final Color LABEL_HEADER_COLOR = new Color(90, 90, 90);
	public static final Font LABEL_HEADER_FONT = new Font("Dialog", Font.PLAIN, 16);
	public static final Color TEXT_HEADER_COLOR = new Color(0, 51, 102);
	public static final Font TEXT_HEADER_FONT = new Font("Dialog", Font.BOLD, 18);
	public static final Font TITLE_FONT = new Font("Dialog", Font.BOLD, 26);
	public static final Font MENU_FONT = new Font("Dialog", Font.BOLD, 18);
	public static final Font TEXT_FIELD_FONT = new Font("Dialog", Font.PLAIN, 22);
	public static final Font MESSAGE_FONT = new Font("Dialog", Font.BOLD, 18);
	public static final Color BUTTON_COLOR = new Color(225, 228, 232);
	/**
	 * Background of highlighted ButtonTSUI buttons, which then draw their text in white; other
	 * buttons use BUTTON_COLOR.
	 */
	public static final Color BUTTON_HIGHLIGHT_COLOR = new Color(0, 102, 153);
	public static final Color LINE_BAR_COLOR = new Color(0, 102, 153);
	public static final Color ERROR_COLOR = new Color(200, 0, 0);

	private TSSettingsUI() {
	}
}
