package obvatia.swing;

/** A decimal field of a contract-compliancy field (its name is given, not kept). */
public class JABSCompliancyRealTextField extends JABSRealTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Built like a plain JABSRealTextField.
	 */
	public JABSCompliancyRealTextField(String fieldName) {
	}
}
