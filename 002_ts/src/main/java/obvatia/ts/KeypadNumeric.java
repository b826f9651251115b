package obvatia.ts;

import javax.swing.JPanel;

/** On-screen numeric keypad of the touch-screen applications (see MainApplicationTS.getKeypad()). */
public class KeypadNumeric extends JPanel {

	/**
	 * Fixed serial version id, kept as long as the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
