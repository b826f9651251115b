package obvatia.swing;

import javax.swing.JRadioButton;

/** A radio button of an {@link ABSRBBtnGroup}. */
public class JABSRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the text is set here; grouping is left to the caller.
	 */
	public JABSRadioButton(String text) {
		super(text);
	}
}
