package obvatia.swing;

/** A check box bound to a contract-compliancy field name. */
public class JABSCompliancyCheckBox extends JABSCheckBox {

	private static final long serialVersionUID = 1L;

	private final String fieldName;

	public JABSCompliancyCheckBox(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}
}
