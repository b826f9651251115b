/*
 * Entry point of the PWB outscan app. main starts up, signs in, loads the general and PWB
 * settings, then builds the window. The window's only content is a ScreenOutscan, which getScreen
 * returns for every screen id. Closing the window shuts the application down.
 */
package obvatia.ts.pwb;

import obvatia.ABSTSApplication;
import obvatia.ts.DialogErrorTS;
import obvatia.ts.HeaderPanelTS;
import obvatia.ts.IScreenTS;
import obvatia.ts.KeypadNumeric;
import obvatia.ts.MainApplicationTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.event.WindowEvent;

/** PWB outscan: signs in, takes the PWBSettings from the server and shows ScreenOutscan. */
public final class TSAppPWBOutscan extends MainApplicationTS {

	private ScreenOutscan screen;

	public TSAppPWBOutscan() {
		initialize();
	}

	public static void main(String[] args) {
		try {
			ABSTSApplication.startUp(args, new DialogErrorTS());
			ABSTSApplication.login();
			ABSTSApplication.retrieveSettings();
			// The PWB settings are loaded before the frame is built because ScreenOutscan reads
			// PWBSettings.batch for its title while it is being constructed.
			PWBSettings.retrieveSettings();
			new TSAppPWBOutscan().setVisible(true);
			ABSTSApplication.splashScreen.setVisible(false);
		} catch (Exception ex) {
			// Any failure during start-up shows a dialog, shuts down and exits with status 0.
			ExceptionHandler.handleWithDialog(ex, "Application cannot be started ");
			ABSTSApplication.shoutDown();
			System.exit(0);
		}
	}

	@Override
	protected void initialize() {
		setTitle(ABSResourceBundle.getBundle("TSPWB_Res").getString("titleOutscan"));
		add(screen = new ScreenOutscan(this));
		addWindowListener(this);
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	public void windowClosing(WindowEvent e) {
		shoutDown();
	}

	@Override
	protected HeaderPanelTS createHeaderPanel() {
		return null;
	}

	@Override
	protected void createContent() {
	}

	@Override
	public IScreenTS getScreen(int idScreen) {
		return screen;
	}

	@Override
	public KeypadNumeric getKeypad() {
		return null;
	}
}
