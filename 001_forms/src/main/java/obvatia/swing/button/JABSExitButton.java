/*
 * A JABSButton with the btnExit texts from Buttons_Res and the Exit.gif icon.
 */
package obvatia.swing.button;

/** The standard "Exit" button. */
public class JABSExitButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSExitButton(boolean toolbarButton) {
		super(toolbarButton, "btnExit", "/obvatia/icons/Exit.gif");
	}
}
