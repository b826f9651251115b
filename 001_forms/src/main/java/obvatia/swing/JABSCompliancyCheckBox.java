package obvatia.swing;

/** A check box of a contract-compliancy field (its name is given, not kept). */
public class JABSCompliancyCheckBox extends JABSCheckBox {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as a check box without text.
	 */
	public JABSCompliancyCheckBox(String fieldName) {
	}
}
