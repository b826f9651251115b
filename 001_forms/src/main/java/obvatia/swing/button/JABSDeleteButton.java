/*
 * A JABSButton with the btnDelete texts from Buttons_Res and the Delete.gif icon.
 */
package obvatia.swing.button;

/** The standard "Delete" button. */
public class JABSDeleteButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSDeleteButton(boolean toolbarButton) {
		super(toolbarButton, "btnDelete", "/obvatia/icons/Delete.gif");
	}
}
