package obvatia.swing.button;

/** The standard "Save and exit" button. */
public class JABSSaveAndExitButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSSaveAndExitButton(boolean toolbarButton) {
		// The tooltip comes from the key btnSaveAndExit_ToolTipText in Buttons_Res.
		super(toolbarButton, "btnSaveAndExit", "/obvatia/icons/SaveAndExit.gif");
	}
}
