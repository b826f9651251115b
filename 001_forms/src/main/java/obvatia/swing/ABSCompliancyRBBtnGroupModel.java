package obvatia.swing;

/** Options of a contract-compliancy field, shown as a combo box. */
public class ABSCompliancyRBBtnGroupModel extends ABSRBBtnGroupModel {

	public ABSCompliancyRBBtnGroupModel() {
	}

	/** The options in a combo box of a compliancy field (its name is given, not kept). */
	public MyCompliancyComboBox createComboBox(String fieldName) {
		// The field name is only passed to the combo box; this model does not store it.
		MyCompliancyComboBox cmb = new MyCompliancyComboBox(fieldName);
		// No empty first entry, so the box lists only the configured options, valued as
		// getOptionValue gives them.
		fillComboBox(cmb, false);
		return cmb;
	}

	/** Combo box of the options of a compliancy field. */
	public static class MyCompliancyComboBox extends JABSOptionsComboBox {

		private static final long serialVersionUID = 1L;

		public MyCompliancyComboBox(String fieldName) {
		}
	}
}
