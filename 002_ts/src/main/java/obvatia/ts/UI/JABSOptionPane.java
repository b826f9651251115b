package obvatia.ts.UI;

import javax.swing.JOptionPane;

/**
 * Option pane of the new-look touch-screen screens (the JOptionPane message and confirm boxes).
 */
public class JABSOptionPane extends JOptionPane {

	/**
	 * Fixed serial version id, kept as long as the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
