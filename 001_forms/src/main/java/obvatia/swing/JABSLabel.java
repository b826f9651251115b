package obvatia.swing;

import javax.swing.JLabel;

/** The label of the client. */
public class JABSLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JABSLabel() {
	}

	/**
	 * Only the text is set; font and alignment stay at the JLabel defaults.
	 */
	public JABSLabel(String text) {
		super(text);
	}
}
