/*
 * A JABSButton with the btnModify texts from Buttons_Res and the Modify.gif icon.
 */
package obvatia.swing.button;

/** The standard "Modify" button. */
public class JABSModifyButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSModifyButton(boolean toolbarButton) {
		super(toolbarButton, "btnModify", "/obvatia/icons/Modify.gif");
	}
}
