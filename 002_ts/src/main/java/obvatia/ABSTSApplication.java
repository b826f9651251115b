package obvatia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.DialogErrorTS;
import obvatia.ts.TSSettings;
import obvatia.util.ExceptionHandler;
import obvatia.util.PropertiesChecked;
import obvatia.util.SelectionCriteria;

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

	/** Name of the client settings file in the user config folder. */
	public static final String CLIENT_PROPERTIES = "absclient.properties";
	/** Key of absclient.properties naming the code of this workstation. */
	public static final String KEY_WORKSTATION = "Workstation";
	/** Server setting holding the version of the server libraries that the client must match. */
	public static final String SETTING_SERVER_VERSION = "ABSVERSION";

	/** The TS client version: the forced version, or the version of the client jar (null when run from classes). */
	public static String versionTs;
	/** The splash window shown during start-up (null before startUp or without a screen). */
	public static JWindow splashScreen;

	private static String manualAbsVersion;
	private static DialogErrorTS errorDialog = new DialogErrorTS();
	private static ClientFolders folders = new ClientFolders(null);
	private static PropertiesChecked clientProperties = new PropertiesChecked(null);

	private ABSTSApplication() {
	}

	/** The folders of the client. */
	public static class ClientFolders {

		private final String userConfigFolder;

		public ClientFolders(String userConfigFolder) {
			String folder = userConfigFolder;
			if (folder == null || folder.trim().isEmpty())
				folder = System.getProperty("user.home") + File.separator + ".obvatia";
			if (!folder.endsWith("/") && !folder.endsWith(File.separator))
				folder = folder + File.separator;
			this.userConfigFolder = folder;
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
		String configFolder = System.getProperty("obvatia.config");
		manualAbsVersion = System.getProperty("obvatia.absversion");
		if (args != null) {
			for (String arg : args) {
				if (arg.toLowerCase().startsWith("-config="))
					configFolder = arg.substring(8);
				else if (arg.toLowerCase().startsWith("-absversion="))
					manualAbsVersion = arg.substring(12);
			}
		}
		folders = new ClientFolders(configFolder);
		versionTs = manualAbsVersion != null ? manualAbsVersion : ABSTSApplication.class.getPackage().getImplementationVersion();
		showSplash();

		File file = new File(folders.getUserConfigFolder() + CLIENT_PROPERTIES);
		if (!file.isFile()) {
			showStartUpError("The client settings file " + file.getPath() + " was not found.\nThe application cannot be started.");
			shoutDown();
			System.exit(1);
		}
		PropertiesChecked props = new PropertiesChecked(null);
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		clientProperties = props;
		ExceptionHandler.addToLog("TS client " + versionTs + " started with " + file.getPath() + ", server " + props.getProperty("NSServer", "(in process)"));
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

	/** The client settings read from absclient.properties by startUp. */
	public static PropertiesChecked getClientProperties() {
		return clientProperties;
	}

	/** Shows a start-up error in the error dialog given to startUp. */
	public static void showStartUpError(String message) {
		if (splashScreen != null)
			splashScreen.setVisible(false);
		errorDialog.showError(null, "Error", message);
	}

	private static void showSplash() {
		if (GraphicsEnvironment.isHeadless())
			return;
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
		if (splashScreen != null)
			splashScreen.setVisible(false);
		JTextField txtUser = new JTextField(20);
		JPasswordField txtPassword = new JPasswordField(20);
		JLabel lblMessage = new JLabel(" ");
		lblMessage.setForeground(TSSettings.ERROR_COLOR);
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel("User name"));
		fields.add(txtUser);
		fields.add(new JLabel("Password"));
		fields.add(txtPassword);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(fields, BorderLayout.CENTER);
		panel.add(lblMessage, BorderLayout.SOUTH);
		while (true) {
			int answer = JOptionPane.showConfirmDialog(null, panel, "Login", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (answer != JOptionPane.OK_OPTION)
				throw new Exception("Login cancelled");
			try {
				ProxyAppServer.getInstance().login(txtUser.getText().trim(), new String(txtPassword.getPassword()));
				break;
			} catch (ServerArchipelException e) {
				lblMessage.setText(e.getMessage());
				txtPassword.setText("");
			}
		}
		if (splashScreen != null)
			splashScreen.setVisible(true);
	}

	/**
	 * Compares the client version with the server libraries' version (server setting ABSVERSION); with noRevision
	 * only major and minor count. Unknown versions are not compared. A mismatch shows an error and gives false.
	 */
	public static boolean checkLibrariesVersion(boolean noRevision) throws Exception {
		String serverVersion = ProxyAppServer.getInstance().getStringSettingValue(SETTING_SERVER_VERSION);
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
		showStartUpError("The client version " + versionTs + " does not match the server version " + serverVersion + ".");
		return false;
	}

	private static String majorMinor(String version) {
		String[] parts = version.split("\\.");
		return parts.length < 2 ? version : parts[0] + "." + parts[1];
	}

	/**
	 * Loads the settings of this workstation (named by the Workstation key of absclient.properties) from the server
	 * into ABSSettings: workstation, business unit, plant department and language. The signed-in user's business
	 * unit and language come first; otherwise those of the workstation (the language of its business unit's plant).
	 */
	public static void retrieveSettings() throws Exception {
		String code = clientProperties.getProperty(KEY_WORKSTATION);
		if (code == null || code.trim().isEmpty())
			throw new Exception("No workstation (key " + KEY_WORKSTATION + ") in " + folders.getUserConfigFolder() + CLIENT_PROPERTIES);
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("code", SelectionCriteria.EQUAL, code.trim(), 0);
		List<Workstation> found = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(sc, Workstation.class);
		if (found.isEmpty())
			throw new Exception("The workstation " + code.trim() + " is not known on the server");
		Workstation ws = found.get(0);

		SysUserProfile user = ProxyAppServer.getInstance().getSysUserProfile();
		BusinessUnit bu = user != null && user.getBusinessUnit() != null ? user.getBusinessUnit() : ws.getBusinessUnit();
		Language language = user != null ? user.getLanguage() : null;
		if (language == null && bu != null && bu.getPlant() != null)
			language = bu.getPlant().getLanguage();
		if (language == null && ws.getPlant() != null)
			language = ws.getPlant().getLanguage();

		ABSSettings.setWorkstationSettings(ws);
		ABSSettings.setCurrentBusinessUnit(bu);
		ABSSettings.setCurrentPlantDepartment(ws.getPlantDepartment());
		ABSSettings.setCurrentLanguage(language);
	}

	/** Centres a window on the screen. */
	public static void centerApplication(Component window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	/** (sic) Shuts the client down: ends the server session and closes the splash window. Returns to the caller. */
	public static void shoutDown() {
		try {
			if (ProxyAppServer.getInstance().getSysUserProfile() != null)
				ProxyAppServer.getInstance().logout();
		} catch (RuntimeException e) {
			ExceptionHandler.handleWithLogOnly(e, "Logout failed");
		}
		Window splash = splashScreen;
		if (splash != null) {
			splash.dispose();
			splashScreen = null;
		}
	}
}
