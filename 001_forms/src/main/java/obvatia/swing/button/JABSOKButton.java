/*
 * A JABSButton with the btnOK texts from Buttons_Res and the Ok.gif icon.
 */
package obvatia.swing.button;

/** The standard "OK" button. */
public class JABSOKButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSOKButton(boolean toolbarButton) {
		super(toolbarButton, "btnOK", "/obvatia/icons/Ok.gif");
	}
}
