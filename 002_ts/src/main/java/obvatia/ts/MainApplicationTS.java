package obvatia.ts;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLabel;

import obvatia.ABSTSApplication;

/**
 * Main frame of the old-style touch-screen applications. The constructor only registers the frame as the running
 * instance; the subclass builds it by calling initialize() (which uses createHeaderPanel() and createContent()).
 */
public abstract class MainApplicationTS extends JFrame implements WindowListener {

	private static final long serialVersionUID = 1L;

	private static MainApplicationTS instance;

	/** Title label (north of the frame), set up by the subclass. */
	protected JLabel titleLabel;
	/** Main panel (center of the frame), made by createHeaderPanel(). */
	protected HeaderPanelTS headerPanel;

	public MainApplicationTS() {
		// The last frame constructed wins. It is set before the subclass constructor body runs, so
		// dialogs built during initialize() already find their owner.
		instance = this;
	}

	/** The running main frame (the owner of the dialogs), or null. */
	public static MainApplicationTS getInstance() {
		return instance;
	}

	/** Checks that the application-server classes that the client needs are on the class path. */
	protected static void checkServerJarIncludes() throws Exception {
		// The first missing class stops the check.
		for (String name : new String[] { "obvatia.proxy.ProxyAppServer", "obvatia.bl.PersistentObject", "obvatia.exceptions.ServerArchipelException" }) {
			try {
				// false: the class is only loaded and its static initializers do not run, so the
				// check has no side effects.
				Class.forName(name, false, MainApplicationTS.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				// The ClassNotFoundException is kept as the cause.
				throw new Exception("The server library is incomplete: " + name + " is missing from the CLASSPATH", e);
			}
		}
	}

	/** Takes the client version (may be null); the old-style frames do not show it. */
	public void setVersion(String version) {
	}

	/** Hook: builds the frame; the subclass calls it once from its constructor. */
	protected abstract void initialize();

	/** Hook: creates the start/header panel. */
	protected abstract HeaderPanelTS createHeaderPanel();

	/** Hook: builds the content of the frame. */
	protected abstract void createContent();

	/** Hook: the screen with the id, or null. */
	public abstract IScreenTS getScreen(int idScreen);

	/** Hook: the shared numeric keypad, or null. */
	public abstract KeypadNumeric getKeypad();

	/** Closes the application: logs the user out and disposes the frame. Subclasses call super and may save more. */
	public void shoutDown() {
		// Logs out before the frame goes away; subclasses that override this must call super.
		ABSTSApplication.shoutDown();
		dispose();
	}

	/** Closing the window does nothing by itself: the application ends through shoutDown(). */
	@Override
	public void windowClosing(WindowEvent e) {
	}

	/**
	 * The other window events are not used by the old-style frames.
	 */
	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}
}
