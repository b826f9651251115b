package obvatia.ts.UI;

import java.awt.Color;

import javax.swing.JButton;

/**
 * New-look touch-screen button; a highlighted button (the main action of a screen) is drawn in the accent colour.
 */
public class ButtonTSUI extends JButton {

	/**
	 * Fixed serial version id, kept as long as the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ButtonTSUI(String text, boolean highlighted) {
		super(text);
		setFont(TSSettingsUI.MENU_FONT);
		setPreferredSize(TSSettingsUI.DIM_MENU_BUTTON);
		// Not focusable, so a tap leaves the focus where it is.
		setFocusable(false);
		if (highlighted) {
			setBackground(TSSettingsUI.BUTTON_HIGHLIGHT_COLOR);
			// White text on the accent colour; other buttons keep the default text colour.
			setForeground(Color.WHITE);
		} else {
			setBackground(TSSettingsUI.BUTTON_COLOR);
		}
	}
}
