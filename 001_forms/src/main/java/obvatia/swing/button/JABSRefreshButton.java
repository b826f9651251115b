/*
 * A JABSButton with the btnRefresh texts from Buttons_Res and the Refresh.gif icon.
 */
package obvatia.swing.button;

/** The standard "Refresh" button. */
public class JABSRefreshButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSRefreshButton(boolean toolbarButton) {
		super(toolbarButton, "btnRefresh", "/obvatia/icons/Refresh.gif");
	}
}
