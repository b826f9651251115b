/*
 * A JABSButton with the btnAdd texts from Buttons_Res and the Add.gif icon.
 */
package obvatia.swing.button;

/** The standard "Add" button. */
public class JABSAddButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSAddButton(boolean toolbarButton) {
		super(toolbarButton, "btnAdd", "/obvatia/icons/Add.gif");
	}
}
