package obvatia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.PropertiesChecked;
import obvatia.util.SelectionCriteria;

/**
 * Static helpers of the client, among them the start-up steps that the desktop and the touch-screen clients share:
 * the client settings file absclient.properties in the user config folder, the sign-in and the settings of this
 * workstation.
 */
public class ABSClientUtils {

	/** Name of the client settings file in the user config folder. */
	public static final String CLIENT_PROPERTIES = "absclient.properties";
	/** Key of absclient.properties naming the code of this workstation. */
	public static final String KEY_WORKSTATION = "Workstation";

	private ABSClientUtils() {
	}

	/** True when the text is a number (integer or decimal). */
	public static boolean isNumber(String text) {
		// Null or blank text is no number; the text is trimmed, so " 12 " counts.
		if (text == null || text.trim().isEmpty())
			return false;
		try {
			// Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so these
			// count as numbers here too.
			Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The user config folder, ending with a separator: the folder given (start option -config=), else the system
	 * property obvatia.config, else {@code <user.home>/.obvatia/}.
	 */
	public static String getUserConfigFolder(String folder) {
		// Blank counts as not given, so an empty -config= falls through to the system property,
		// and then to the home folder.
		if (folder == null || folder.trim().isEmpty())
			folder = System.getProperty("obvatia.config");
		if (folder == null || folder.trim().isEmpty())
			folder = System.getProperty("user.home") + File.separator + ".obvatia";
		// Example: "/home/u/.obvatia" becomes "/home/u/.obvatia/". A trailing "/" is kept as is on
		// every platform, so callers can always append a file name.
		return folder.endsWith("/") || folder.endsWith(File.separator) ? folder : folder + File.separator;
	}

	/** Reads absclient.properties from the user config folder; a missing file throws. */
	public static PropertiesChecked loadClientProperties(String userConfigFolder) throws Exception {
		// Relies on the folder ending with a separator, as getUserConfigFolder returns it.
		File file = new File(userConfigFolder + CLIENT_PROPERTIES);
		// A folder of that name is not a file and throws as well.
		if (!file.isFile())
			throw new java.io.FileNotFoundException("The client settings file " + file.getPath() + " was not found.");
		PropertiesChecked props = new PropertiesChecked(null);
		// The stream is closed even when load fails.
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		return props;
	}

	/**
	 * Signs the user in at the application server: asks for user name and password until the server accepts them.
	 * Cancelling throws an exception.
	 */
	public static void login() throws Exception {
		JTextField txtUser = new JTextField(20);
		JPasswordField txtPassword = new JPasswordField(20);
		JLabel lblMessage = new JLabel(" ");
		lblMessage.setForeground(Color.RED);
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel("User name"));
		fields.add(txtUser);
		fields.add(new JLabel("Password"));
		fields.add(txtPassword);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(fields, BorderLayout.CENTER);
		panel.add(lblMessage, BorderLayout.SOUTH);
		// The same panel is shown again on each pass, so the user name stays filled in and the
		// last server message shows below the fields.
		while (true) {
			int answer = JOptionPane.showConfirmDialog(null, panel, "Login", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (answer != JOptionPane.OK_OPTION)
				throw new Exception("Login cancelled");
			try {
				// The user name is trimmed, the password is not. Only a ServerArchipelException
				// asks again; any other exception leaves the method.
				ProxyAppServer.getInstance().login(txtUser.getText().trim(), new String(txtPassword.getPassword()));
				return;
			} catch (ServerArchipelException e) {
				lblMessage.setText(e.getMessage());
				// A rejected password is cleared before the dialog reopens.
				txtPassword.setText("");
			}
		}
	}

	/**
	 * Loads the settings of this workstation (named by the Workstation key of absclient.properties) from the server
	 * into ABSSettings: workstation, business unit, plant department and language. The signed-in user's business
	 * unit and language come first; otherwise those of the workstation (the language of its business unit's plant).
	 */
	public static void retrieveSettings(PropertiesChecked clientProperties) throws Exception {
		String code = clientProperties.getProperty(KEY_WORKSTATION);
		if (code == null || code.trim().isEmpty())
			throw new Exception("No workstation (key " + KEY_WORKSTATION + ") in " + CLIENT_PROPERTIES);
		SelectionCriteria sc = new SelectionCriteria();
		// Trimmed, to match the check above.
		sc.addCondition("code", SelectionCriteria.EQUAL, code.trim(), 0);
		List<Workstation> found = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(sc, Workstation.class);
		if (found.isEmpty())
			throw new Exception("The workstation " + code.trim() + " is not known on the server");
		// When several rows match, the first one is used.
		Workstation ws = found.get(0);

		SysUserProfile user = ProxyAppServer.getInstance().getSysUserProfile();
		// The user's business unit wins. The workstation's is used only when there is no user or
		// the user has none.
		BusinessUnit bu = user != null && user.getBusinessUnit() != null ? user.getBusinessUnit() : ws.getBusinessUnit();
		// Language order: the user, then the plant of the chosen business unit, then the
		// workstation's plant. It may stay null.
		Language language = user != null ? user.getLanguage() : null;
		if (language == null && bu != null && bu.getPlant() != null)
			language = bu.getPlant().getLanguage();
		if (language == null && ws.getPlant() != null)
			language = ws.getPlant().getLanguage();

		// ABSSettings is written only after every lookup has succeeded, so a throw above leaves it
		// unchanged.
		ABSSettings.setWorkstationSettings(ws);
		ABSSettings.setCurrentBusinessUnit(bu);
		ABSSettings.setCurrentPlantDepartment(ws.getPlantDepartment());
		ABSSettings.setCurrentLanguage(language);
	}
}
