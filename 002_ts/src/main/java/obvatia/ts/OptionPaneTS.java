package obvatia.ts;

import javax.swing.JOptionPane;

/**
 * Option pane of the touch-screen applications (the JOptionPane message, confirm and input boxes).
 */
public class OptionPaneTS extends JOptionPane {

	/**
	 * Fixed serial version id, kept as long as the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
