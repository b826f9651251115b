package obvatia.swing.button;

import java.awt.Desktop;
import java.io.File;

import javax.swing.text.JTextComponent;

import obvatia.util.ExceptionHandler;

/** Opens the file named in a text field with the desktop application for it. */
public class JABSOpenButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	/** The text field holding the file name. */
	protected JTextComponent txtField;

	public JABSOpenButton() {
		super(false, "btnOpen", "/obvatia/icons/Open.gif");
		addActionListener(e -> actionFileOpen());
	}

	public void setTextFieldForFile(JTextComponent txtField) {
		this.txtField = txtField;
	}

	/** Click handler: opens the file. */
	public void actionFileOpen() {
		// With no field, or a blank name, nothing happens.
		if (txtField == null || txtField.getText() == null || txtField.getText().trim().isEmpty())
			return;
		try {
			// Surrounding spaces are dropped. A missing file or an unsupported desktop ends in
			// ExceptionHandler.
			Desktop.getDesktop().open(new File(txtField.getText().trim()));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
