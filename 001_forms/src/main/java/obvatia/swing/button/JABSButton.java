package obvatia.swing.button;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

/** The standard button of the client; a toolbar button shows its icon with the text below it. */
public class JABSButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final boolean toolbarButton;

	public JABSButton() {
		this(false);
	}

	/** @param toolbarButton true for a toolbar button (flat, text under the icon) */
	public JABSButton(boolean toolbarButton) {
		this.toolbarButton = toolbarButton;
		if (toolbarButton) {
			// Toolbar buttons take no focus, so clicking one leaves the focus in the form field.
			setFocusable(false);
			setVerticalTextPosition(SwingConstants.BOTTOM);
			setHorizontalTextPosition(SwingConstants.CENTER);
		}
	}

	/** Button with the text and tooltip of a {@code Buttons_Res} key and an icon from the class path. */
	protected JABSButton(boolean toolbarButton, String textKey, String iconPath) {
		this(toolbarButton);
		// Both textKey and textKey plus "_ToolTipText" are looked up in Buttons_Res.
		ABSResourceBundle res = ABSResourceBundle.getBundle("Buttons_Res");
		setText(res.getString(textKey));
		setToolTipText(res.getString(textKey + "_ToolTipText"));
		setIcon(ABSIconProvider.getInstance().getImageIcon(iconPath));
	}

	/** Shows the text below the icon. */
	public void setABSText() {
		// Only the text position changes; focusability stays as the constructor set it.
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}

	/** Whether the button takes part in TAB traversal. */
	public void setTABTraverseable(boolean traverseable) {
		setFocusable(traverseable);
	}
}
