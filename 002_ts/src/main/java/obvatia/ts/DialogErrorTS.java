package obvatia.ts;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import obvatia.util.ExceptionHandler;

/**
 * Error display of the touch-screen applications: a modal message box in the TS font. Without a screen the error
 * is only written to the log.
 */
public class DialogErrorTS {

	public DialogErrorTS() {
	}

	/** Shows the error (and writes it to the log). */
	public void showError(Component parent, String title, String message) {
		ExceptionHandler.addToLogNoDialogMessage("ERROR: " + message);
		// The log entry is written first, so the error is kept even when no dialog can be shown.
		if (GraphicsEnvironment.isHeadless())
			return;
		// The message must not be null. & is escaped before < so that the &lt; just made is not
		// turned into &amp;lt;.
		JLabel text = new JLabel("<html>" + message.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
		text.setFont(TSSettings.MESSAGE_FONT);
		JOptionPane.showMessageDialog(parent, text, title, JOptionPane.ERROR_MESSAGE);
	}
}
