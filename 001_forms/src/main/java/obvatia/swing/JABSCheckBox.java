package obvatia.swing;

import javax.swing.JCheckBox;

/** The check box of the client. */
public class JABSCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	/**
	 * A check box without text.
	 */
	public JABSCheckBox() {
	}

	public JABSCheckBox(String text) {
		super(text);
	}
}
