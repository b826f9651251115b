/*
 * A JABSButton with the btnCancel texts from Buttons_Res and the Cancel.gif icon.
 */
package obvatia.swing.button;

/** The standard "Cancel" button. */
public class JABSCancelButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSCancelButton(boolean toolbarButton) {
		super(toolbarButton, "btnCancel", "/obvatia/icons/Cancel.gif");
	}
}
