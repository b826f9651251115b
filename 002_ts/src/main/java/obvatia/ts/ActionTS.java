package obvatia.ts;

import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Touch-screen action: a name, an optional accelerator key (0 = none) and an optional class-path icon (null = none).
 */
public abstract class ActionTS extends AbstractAction {

	/**
	 * Fixed serial version id, so serialized forms stay readable while the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ActionTS(String description, int acceleratorKey, String iconLocation) {
		super(description);
		putValue(SHORT_DESCRIPTION, description);
		// 0 means no accelerator; the key stroke has no modifier keys.
		if (acceleratorKey != 0)
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(acceleratorKey, 0));
		if (iconLocation != null) {
			URL url = ActionTS.class.getResource(iconLocation);
			// A resource that is not found gives null, and the action simply has no icon.
			if (url != null)
				putValue(SMALL_ICON, new ImageIcon(url));
		}
	}
}
