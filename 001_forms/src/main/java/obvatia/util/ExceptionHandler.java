package obvatia.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Central error handling of the client: every error is written to the log; the dialog variants
 * also show it to the user, over the parent frame when one is set.
 */
public class ExceptionHandler {

	private static final Logger LOG = Logger.getLogger("obvatia");
	/**
	 * Stays null until setParentFrame is called. With a null parent, JOptionPane uses its default
	 * frame.
	 */
	private static Component parentFrame;

	private ExceptionHandler() {
	}

	public static void setParentFrame(JFrame frame) {
		parentFrame = frame;
	}

	public static boolean isDebugWorkingMode() {
		// A package whose manifest has no Implementation-Version, such as one run from loose
		// classes, counts as debug mode.
		return ExceptionHandler.class.getPackage().getImplementationVersion() == null;
	}

	public static void addToLog(String message) {
		LOG.info(message);
	}

	public static void addToLogNoDialogMessage(String message) {
		LOG.info(message);
	}

	public static void handleWithLogOnly(Throwable e, String message) {
		LOG.log(Level.WARNING, message, e);
	}

	public static void handle(Throwable e) {
		// Falls back to toString when the message is null, so the dialog always has text.
		handleWithDialog(e, e.getMessage() != null ? e.getMessage() : e.toString(), parentFrame);
	}

	public static void handle(Throwable e, String message) {
		handleWithDialog(e, message, parentFrame);
	}

	public static void handleWithDialog(Throwable e, String message) {
		handleWithDialog(e, message, parentFrame);
	}

	public static void handleWithDialog(Throwable e, String message, Component parent) {
		// The log entry is written before any dialog, so it exists even if the user never closes
		// the dialog.
		handleWithLogOnly(e, message);
		// JOptionPane throws HeadlessException without a display, so headless runs only log.
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
