package obvatia.swing;

/** Options of a contract-compliancy field, shown as a combo box tagged with the field name. */
public class ABSCompliancyRBBtnGroupModel extends ABSRBBtnGroupModel {

	public ABSCompliancyRBBtnGroupModel() {
	}

	/** The options in a combo box bound to a compliancy field name. */
	public MyCompliancyComboBox createComboBox(String fieldName) {
		MyCompliancyComboBox cmb = new MyCompliancyComboBox(fieldName);
		fillComboBox(cmb, false);
		return cmb;
	}

	/** Combo box of the options, bound to a compliancy field name. */
	public static class MyCompliancyComboBox extends JABSOptionsComboBox {

		private static final long serialVersionUID = 1L;

		private final String fieldName;

		public MyCompliancyComboBox(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getFieldName() {
			return fieldName;
		}
	}
}
