package obvatia.ts.newts;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import obvatia.ABSTSApplication;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.DialogErrorTS;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.util.ExceptionHandler;

/**
 * Main frame of the new-look touch-screen applications. It holds the screens by integer id and shows one at a
 * time: showScreen(id) brings the registered screen to the front and calls its setInitialMode().
 */
public class MainApplicationNewTS extends JFrame {

	private static final long serialVersionUID = 1L;

	private final Map<Integer, JBasePanelNewTS> screens = new LinkedHashMap<>();
	private final CardLayout cards = new CardLayout();
	private final JPanel screenPanel = new JPanel(cards);
	private final JLabel versionLabel = new JLabel(" ", SwingConstants.RIGHT);
	private JBasePanelNewTS currentScreen;

	public MainApplicationNewTS() throws Exception {
		super();
		// The window's close button does nothing. The application ends only through shoutDown.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Starts the client without a user session: reads the start options and client settings, connects to the
	 * application server and loads the settings of this workstation into ABSSettings.
	 */
	public static void initialize(String[] args) throws Exception {
		// Start-up reads the options and connects before the workstation settings are retrieved.
		ABSTSApplication.startUp(args, new DialogErrorTS());
		ABSTSApplication.retrieveSettings();
		if (ABSTSApplication.splashScreen != null)
			ABSTSApplication.splashScreen.setVisible(false);
	}

	/** Builds the frame content: the screen area and the status line with the version. */
	protected void complete() throws Exception {
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(screenPanel, BorderLayout.CENTER);
		versionLabel.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		versionLabel.setForeground(TSSettingsUI.LABEL_HEADER_COLOR);
		getContentPane().add(versionLabel, BorderLayout.SOUTH);
		// Later server calls and error dialogs use this frame as their parent.
		ProxyAppServer.getInstance().setMainFrame(this);
		ExceptionHandler.setParentFrame(this);
	}

	/** Registers a screen under an id; a screen registered before under the same id is replaced. */
	public void addScreen(JBasePanelNewTS screen, int id) {
		// The card name is the id as a string, matching showScreen.
		JBasePanelNewTS old = screens.put(id, screen);
		if (old != null)
			screenPanel.remove(old);
		screenPanel.add(screen, String.valueOf(id));
		// A replaced screen that was showing is forgotten. The new one is not shown until
		// showScreen is called.
		if (old != null && old == currentScreen)
			currentScreen = null;
	}

	/** Shows the screen registered under the id and calls its setInitialMode(). */
	public void showScreen(int id) {
		JBasePanelNewTS screen = screens.get(id);
		if (screen == null)
			throw new IllegalArgumentException("No screen registered under id " + id);
		cards.show(screenPanel, String.valueOf(id));
		currentScreen = screen;
		// Called after the card switch, so focus requests land on the visible screen.
		screen.setInitialMode();
		screenPanel.revalidate();
		screenPanel.repaint();
	}

	/** The screen registered under the id, or null. */
	public JBasePanelNewTS getScreen(int id) {
		return screens.get(id);
	}

	/** The id of a registered screen, or -1. */
	public int getScreenID(JBasePanelNewTS screen) {
		// Compares by identity in registration order. A screen registered under several ids
		// answers the first of them.
		for (Map.Entry<Integer, JBasePanelNewTS> e : screens.entrySet()) {
			if (e.getValue() == screen)
				return e.getKey();
		}
		return -1;
	}

	/** Sets the client version shown in the status line. */
	public void setVersion(String version) {
		// A blank keeps the label's height when there is no version. The trailing space keeps the
		// text off the frame edge.
		versionLabel.setText(version == null ? " " : version + " ");
	}

	/** Makes the frame visible, maximised and in front. */
	public void checkWindowState() {
		if (!isVisible())
			setVisible(true);
		// Maximises when iconified or when not maximised in both directions.
		if ((getExtendedState() & Frame.ICONIFIED) != 0 || (getExtendedState() & Frame.MAXIMIZED_BOTH) != Frame.MAXIMIZED_BOTH)
			setExtendedState(Frame.MAXIMIZED_BOTH);
		toFront();
	}

	/** Ends the application: logs the user out and closes the frame. */
	public void shoutDown() {
		// Logs out before the frame is released.
		ABSTSApplication.shoutDown();
		dispose();
	}
}
