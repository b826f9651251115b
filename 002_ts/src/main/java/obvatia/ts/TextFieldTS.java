package obvatia.ts;

import javax.swing.JTextField;

/**
 * Touch-screen text field: big font.
 */
public class TextFieldTS extends JTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the font differs from JTextField.
	 */
	public TextFieldTS() {
		super();
		// The size and behaviour of a plain JTextField are kept.
		setFont(TSSettings.TEXT_FIELD_FONT);
	}
}
