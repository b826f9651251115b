package obvatia.swing;

/** A decimal field bound to a contract-compliancy field name. */
public class JABSCompliancyRealTextField extends JABSRealTextField {

	private static final long serialVersionUID = 1L;

	private final String fieldName;

	public JABSCompliancyRealTextField(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}
}
