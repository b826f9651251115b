package obvatia.swing;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** The label of a contract-compliancy field. */
public class JABSCompliancyLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JABSCompliancyLabel() {
	}

	/** Links the label to its field. */
	public void setCompliancyLabelFor(JComponent field) {
		// The label's mnemonic then moves the focus to the field, and assistive technologies read
		// the two together.
		setLabelFor(field);
	}
}
