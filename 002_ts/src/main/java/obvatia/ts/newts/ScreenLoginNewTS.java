package obvatia.ts.newts;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;

import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.UI.ButtonTSUI;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.util.ABSResourceBundle;

/**
 * New-look login screen: user name and password, signed in at the application server. A refused sign-in is shown
 * on the screen; a successful one runs the action given to setActionAfterLogin, or else addAllScreens().
 */
public abstract class ScreenLoginNewTS extends JBasePanelNewTS implements IScreenLoginNewTS {

	private static final long serialVersionUID = 1L;

	/** Milliseconds between two checks of the server session. */
	public static final int SESSION_CHECK_INTERVAL = 30000;

	/** The login screen's own texts (kept apart from res, which subclasses replace). */
	private final transient ABSResourceBundle loginRes = ABSResourceBundle.getBundle("TSNewTS_Res");

	private final JTextField txtUserName = new JTextField(20);
	private final JPasswordField txtPassword = new JPasswordField(20);
	private final JLabel lblMessage = new JLabel(" ");
	private final ButtonTSUI btnLogin;
	private final ButtonTSUI btnExit;
	private Action actionAfterLogin;
	private Timer serverShutdownTimer;
	private Timer licenseCheckTimer;

	public ScreenLoginNewTS(MainApplicationNewTS parentFrame) throws Exception {
		super(parentFrame);
		JLabel lblUserName = new JLabel(loginRes.getString("lblUserName"));
		JLabel lblPassword = new JLabel(loginRes.getString("lblPassword"));
		lblUserName.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		lblPassword.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		txtUserName.setFont(TSSettingsUI.TEXT_FIELD_FONT);
		txtPassword.setFont(TSSettingsUI.TEXT_FIELD_FONT);
		lblMessage.setFont(TSSettingsUI.MESSAGE_FONT);
		lblMessage.setForeground(TSSettingsUI.ERROR_COLOR);
		txtUserName.setName("txtUserName");
		txtPassword.setName("txtPassword");
		lblMessage.setName("lblLoginMessage");
		// Enter in the name moves to the password; Enter in the password signs in through
		// actionPerformed.
		txtUserName.addActionListener(e -> txtPassword.requestFocusInWindow());
		txtPassword.addActionListener(this);

		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(10, 10, 10, 10);
		c.anchor = GridBagConstraints.LINE_START;
		c.gridx = 0;
		c.gridy = 0;
		form.add(lblUserName, c);
		c.gridx = 1;
		form.add(txtUserName, c);
		c.gridx = 0;
		c.gridy = 1;
		form.add(lblPassword, c);
		c.gridx = 1;
		form.add(txtPassword, c);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		form.add(lblMessage, c);
		setContentCenter(form);

		btnLogin = new ButtonTSUI(loginRes.getString("btnLogin"), true);
		btnLogin.setName("btnLogin");
		btnLogin.addActionListener(this);
		btnExit = new ButtonTSUI(loginRes.getString("btnExit"), false);
		btnExit.setName("btnExit");
		btnExit.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		buttons.add(btnExit);
		buttons.add(btnLogin);
		setSouthToolbar(buttons);
	}

	/** Sets the action run after a successful login (instead of addAllScreens()). */
	protected void setActionAfterLogin(Action action) {
		this.actionAfterLogin = action;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source other than btnExit signs in, including Enter in the password field.
		if (e.getSource() == btnExit)
			actionExit();
		else
			actionLogin();
	}

	/** Signs in with the name and password on the screen; true when the server accepted them. */
	public boolean actionLogin() {
		String userName = txtUserName.getText().trim();
		String password = new String(txtPassword.getPassword());
		try {
			ProxyAppServer.getInstance().login(userName, password);
		} catch (ServerArchipelException ex) {
			lblMessage.setText(loginRes.getString("msgLoginFailed"));
			txtPassword.setText("");
			txtPassword.requestFocusInWindow();
			return false;
		}
		lblMessage.setText(" ");
		txtPassword.setText("");
		// The action replaces addAllScreens; the two never both run.
		if (actionAfterLogin != null)
			actionAfterLogin.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "login"));
		else
			addAllScreens();
		return true;
	}

	/** Ends the application from the login screen. */
	protected void actionExit() {
		getMainFrame().shoutDown();
		// The JVM is ended after the logout, because the frame does not end the application on
		// close.
		System.exit(0);
	}

	/** The text shown under the fields (the refusal of a wrong login), or blank. */
	public String getMessage() {
		return lblMessage.getText();
	}

	/** Clears the fields and puts the cursor in the user name. */
	@Override
	public void setInitialMode() {
		super.setInitialMode();
		// The timers are stopped whenever the login screen is shown, including when checkSession
		// returns here.
		stopTimers();
		txtPassword.setText("");
		txtUserName.selectAll();
		txtUserName.requestFocusInWindow();
	}

	/** Starts the timer that returns to this login screen when the server session has ended. */
	protected void initializeTimerForServerShutdownCheck() {
		serverShutdownTimer = restart(serverShutdownTimer, SESSION_CHECK_INTERVAL);
	}

	/** Starts the timer that returns to this login screen when the licensed session is no longer there. */
	protected void startLicenseCheckTimer() {
		// 2 × 30000 = 60000 ms between checks.
		licenseCheckTimer = restart(licenseCheckTimer, SESSION_CHECK_INTERVAL * 2);
	}

	/**
	 * The previous timer is stopped first, so repeated starts never leave two timers running. Both
	 * timers run the same checkSession.
	 */
	private Timer restart(Timer old, int interval) {
		if (old != null)
			old.stop();
		Timer timer = new Timer(interval, e -> checkSession());
		timer.start();
		return timer;
	}

	private void stopTimers() {
		if (serverShutdownTimer != null)
			serverShutdownTimer.stop();
		if (licenseCheckTimer != null)
			licenseCheckTimer.stop();
	}

	private void checkSession() {
		// The session counts as ended when there is no user profile.
		if (ProxyAppServer.getInstance().getSysUserProfile() == null) {
			stopTimers();
			int id = getMainFrame().getScreenID(this);
			// The screen switch happens only when this login screen is registered in the main
			// frame.
			if (id >= 0)
				showScreen(id);
		}
	}
}
