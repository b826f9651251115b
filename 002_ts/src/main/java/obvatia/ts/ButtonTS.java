package obvatia.ts;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Big touch-screen button: TS font, text under the icon.
 */
public class ButtonTS extends JButton {

	private static final long serialVersionUID = 1L;

	public ButtonTS() {
		this(null);
	}

	public ButtonTS(String text) {
		super(text);
		setFont(TSSettings.BUTTON_FONT);
		// Not focusable, so tapping the button does not take the focus from the field being typed
		// or scanned into.
		setFocusable(false);
		// Text is centred under the icon.
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
	}

	/** Sets the icon from a class-path resource (e.g. "/obvatia/ts/icons/NextVert.gif"); a missing resource leaves no icon. */
	public void setIconResource(String resourcePath) {
		URL url = getClass().getResource(resourcePath);
		setIcon(url != null ? new ImageIcon(url) : null);
	}
}
