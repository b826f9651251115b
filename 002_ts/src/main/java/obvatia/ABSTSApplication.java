package obvatia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.DialogErrorTS;
import obvatia.ts.TSSettings;
import obvatia.util.ExceptionHandler;
import obvatia.util.PropertiesChecked;

/**
 * Start-up of the touch-screen client (all static): start options, client settings (absclient.properties in the
 * user config folder), splash window, sign-in at the application server, the settings of this workstation, and
 * the shut-down.
 * <p>
 * Start options: {@code -config=<folder>} (or the system property {@code obvatia.config}) gives the user config
 * folder, by default {@code <user.home>/.obvatia/}; {@code -absversion=<version>} (or the system property
 * {@code obvatia.absversion}) forces the client version and skips the library checks.
 * Keys of absclient.properties read here: {@code Workstation} (code of this workstation, required) and
 * {@code NSServer} (application server host, informative).
 */
public class ABSTSApplication {

	/** Server setting holding the version of the server libraries that the client must match. */
	public static final String SETTING_SERVER_VERSION = "ABSVERSION";

	/** The TS client version: the forced version, or the version of the client jar (null when run from classes). */
	public static String versionTs;
	/** The splash window shown during start-up (null before startUp or without a screen). */
	public static JWindow splashScreen;

	private static String manualAbsVersion;
	private static DialogErrorTS errorDialog = new DialogErrorTS();
	/**
	 * A null folder gives the default user config folder until startUp reads the start options.
	 */
	private static ClientFolders folders = new ClientFolders(null);
	private static PropertiesChecked clientProperties = new PropertiesChecked(null);

	private ABSTSApplication() {
	}

	/** The folders of the client. */
	public static class ClientFolders {

		private final String userConfigFolder;

		public ClientFolders(String userConfigFolder) {
			this.userConfigFolder = ABSClientUtils.getUserConfigFolder(userConfigFolder);
		}

		/** The user config folder (ends with a separator). */
		public String getUserConfigFolder() {
			return userConfigFolder;
		}
	}

	/**
	 * Starts the client: reads the start options, installs the error dialog, shows the splash window and reads
	 * absclient.properties from the user config folder. A missing absclient.properties shows the start-up error
	 * and shuts the client down.
	 */
	public static void startUp(String[] args, DialogErrorTS errorDialogTS) throws Exception {
		if (errorDialogTS != null)
			errorDialog = errorDialogTS;
		String configFolder = null;
		// The system property is read first, so a -absversion option overrides it.
		manualAbsVersion = System.getProperty("obvatia.absversion");
		if (args != null) {
			for (String arg : args) {
				// Option names match in any case, but the value keeps its case. 8 and 12 are the
				// lengths of "-config=" and "-absversion=".
				if (arg.toLowerCase().startsWith("-config="))
					configFolder = arg.substring(8);
				else if (arg.toLowerCase().startsWith("-absversion="))
					manualAbsVersion = arg.substring(12);
			}
		}
		folders = new ClientFolders(configFolder);
		// The implementation version comes from the jar manifest, so it is null when the client
		// runs from classes.
		versionTs = manualAbsVersion != null ? manualAbsVersion : ABSTSApplication.class.getPackage().getImplementationVersion();
		// The splash is shown before the properties are read, so showStartUpError can hide it.
		showSplash();

		try {
			clientProperties = ABSClientUtils.loadClientProperties(folders.getUserConfigFolder());
		} catch (java.io.FileNotFoundException e) {
			showStartUpError(e.getMessage() + "\nThe application cannot be started.");
			// shoutDown returns to the caller, so System.exit is still needed to stop the client.
			shoutDown();
			System.exit(1);
		}
		ExceptionHandler.addToLog("TS client " + versionTs + " started with " + folders.getUserConfigFolder() + ABSClientUtils.CLIENT_PROPERTIES);
		ProxyAppServer.getInstance();
	}

	/** The version forced at start-up (-absversion), or null. */
	public static String getManualAbsVersion() {
		return manualAbsVersion;
	}

	/** The folders of the client. */
	public static ClientFolders getFolders() {
		return folders;
	}

	/** Shows a start-up error in the error dialog given to startUp. */
	public static void showStartUpError(String message) {
		// The splash is hidden so it cannot cover the error dialog.
		if (splashScreen != null)
			splashScreen.setVisible(false);
		errorDialog.showError(null, "Error", message);
	}

	private static void showSplash() {
		// Creating a JWindow without a screen throws HeadlessException, so headless runs show no
		// splash.
		if (GraphicsEnvironment.isHeadless())
			return;
		// The window is built once and reused by later calls.
		if (splashScreen == null) {
			splashScreen = new JWindow();
			JLabel text = new JLabel("Starting ...", SwingConstants.CENTER);
			text.setFont(TSSettings.TITLE_LABEL_FONT);
			text.setBorder(BorderFactory.createEmptyBorder(30, 60, 30, 60));
			splashScreen.getContentPane().add(text, BorderLayout.CENTER);
			splashScreen.pack();
			centerApplication(splashScreen);
		}
		splashScreen.setVisible(true);
	}

	/**
	 * Signs the user in at the application server: asks for user name and password until the server accepts them.
	 * Cancelling throws an exception.
	 */
	public static void login() throws Exception {
		// The splash is hidden while the sign-in dialog is up, then shown again.
		if (splashScreen != null)
			splashScreen.setVisible(false);
		ABSClientUtils.login();
		if (splashScreen != null)
			splashScreen.setVisible(true);
	}

	/**
	 * Compares the client version with the server libraries' version (server setting ABSVERSION); with noRevision
	 * only major and minor count. Unknown versions are not compared. A mismatch shows an error and gives false.
	 */
	public static boolean checkLibrariesVersion(boolean noRevision) throws Exception {
		String serverVersion = ProxyAppServer.getInstance().getStringSettingValue(SETTING_SERVER_VERSION);
		// An unknown version on either side counts as a match.
		if (versionTs == null || serverVersion == null || serverVersion.trim().isEmpty())
			return true;
		String client = versionTs.trim();
		String server = serverVersion.trim();
		if (noRevision) {
			client = majorMinor(client);
			server = majorMinor(server);
		}
		if (client.equals(server))
			return true;
		// The message shows both versions as given, untrimmed.
		showStartUpError("The client version " + versionTs + " does not match the server version " + serverVersion + ".");
		return false;
	}

	private static String majorMinor(String version) {
		String[] parts = version.split("\\.");
		// "2.7.13" gives "2.7", and "3" stays "3". With noRevision, "2.7.13" and "2.7.1" match.
		return parts.length < 2 ? version : parts[0] + "." + parts[1];
	}

	/**
	 * Loads the settings of this workstation (named by the Workstation key of absclient.properties) from the server
	 * into ABSSettings: workstation, business unit, plant department and language. The signed-in user's business
	 * unit and language come first; otherwise those of the workstation (the language of its business unit's plant).
	 */
	public static void retrieveSettings() throws Exception {
		ABSClientUtils.retrieveSettings(clientProperties);
	}

	/** Centres a window on the screen. */
	public static void centerApplication(Component window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		// Math.max keeps the top left corner on screen when the window is larger than the screen.
		// A 300-wide window on a 1920-wide screen gets x = 810.
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	/** (sic) Shuts the client down: ends the server session and closes the splash window. Returns to the caller. */
	public static void shoutDown() {
		try {
			// Logs out only when a user is signed in. A runtime failure is only logged, so the
			// splash is still closed.
			if (ProxyAppServer.getInstance().getSysUserProfile() != null)
				ProxyAppServer.getInstance().logout();
		} catch (RuntimeException e) {
			ExceptionHandler.handleWithLogOnly(e, "Logout failed");
		}
		// The field is read once and cleared after dispose, so a later showSplash builds a new
		// window.
		Window splash = splashScreen;
		if (splash != null) {
			splash.dispose();
			splashScreen = null;
		}
	}
}
