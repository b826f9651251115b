package obvatia.scan;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Look of the scan screens and dialogs: the ID-code field and the big touch buttons.
 */
public final class ABSScanSettings {

	/**
	 * These are shared instances. A screen that needs another size should make its own Dimension
	 * rather than change this one.
	 */
	public static final Dimension IDCODE_DIMENSION = new Dimension(300, 40);
	public static final Font IDCODE_FONT = new Font("Dialog", Font.BOLD, 24);
	public static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 18);
	public static final Font MESSAGE_FONT = new Font("Dialog", Font.BOLD, 18);

	private ABSScanSettings() {
	}
}
