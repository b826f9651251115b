package obvatia.ts.newts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvatia.ts.UI.TSSettingsUI;
import obvatia.util.ABSResourceBundle;

/**
 * Base of every new-look touch-screen screen. The screen is laid out as: north toolbar (with the application logo
 * when shown), content (content-north and content-center areas) and south toolbar; subclasses fill these areas with
 * setNorthToolbar, setContentNorth, setContentCenter and setSouthToolbar. The main frame calls setInitialMode()
 * each time it shows the screen.
 */
public abstract class JBasePanelNewTS extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** Class-path image shown as the application logo. */
	public static final String LOGO_RESOURCE = "/obvatia/icons/NewLook/abslogo.png";

	/**
	 * Copied into each screen's showLogo at construction. Changing it later affects only screens
	 * created afterwards.
	 */
	private static boolean defaultShowLogo;

	/** The screen's texts; subclasses may replace it with their own bundle. */
	protected transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSNewTS_Res");

	private final MainApplicationNewTS mainFrame;
	private final JPanel northPanel = new JPanel(new BorderLayout());
	private final JPanel contentPanel = new JPanel(new BorderLayout());
	private final JPanel southPanel = new JPanel(new BorderLayout());
	private final JLabel logoLabel = new JLabel();
	private Component northToolbar;
	private Component contentNorth;
	private Component contentCenter;
	private Component southToolbar;
	private boolean showLogo = defaultShowLogo;

	protected JBasePanelNewTS(MainApplicationNewTS parentFrame) {
		this.mainFrame = parentFrame;
		setLayout(new BorderLayout());
		URL logo = JBasePanelNewTS.class.getResource(LOGO_RESOURCE);
		// A missing resource leaves the logo label without an icon.
		if (logo != null)
			logoLabel.setIcon(new ImageIcon(logo));
		logoLabel.setVisible(showLogo);
		// The logo sits EAST in the north panel and the toolbar takes CENTER beside it.
		northPanel.add(logoLabel, BorderLayout.EAST);
		add(northPanel, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
		// The line bar is on by default. Subclasses turn it off with
		// setAddLineBarToContent(false).
		setAddLineBarToContent(true);
	}

	/** Whether the screens of this application created from now on show the logo. */
	public static void setDefaultShowLogoForCurrentApplication(boolean show) {
		defaultShowLogo = show;
	}

	/** The main frame that holds this screen. */
	public MainApplicationNewTS getMainFrame() {
		return mainFrame;
	}

	/** Whether a line bar is drawn above and below the content. */
	protected void setAddLineBarToContent(boolean add) {
		contentPanel.setBorder(add ? BorderFactory.createMatteBorder(2, 0, 2, 0, TSSettingsUI.LINE_BAR_COLOR) : null);
	}

	/** Sets the top toolbar (header) of the screen. */
	protected void setNorthToolbar(JPanel panel) {
		northToolbar = replace(northPanel, northToolbar, panel, BorderLayout.CENTER);
	}

	/** Sets the upper part of the content. */
	protected void setContentNorth(JPanel panel) {
		contentNorth = replace(contentPanel, contentNorth, panel, BorderLayout.NORTH);
	}

	/** Sets the main part of the content. */
	protected void setContentCenter(JPanel panel) {
		contentCenter = replace(contentPanel, contentCenter, panel, BorderLayout.CENTER);
	}

	/** Sets the bottom button bar. */
	protected void setSouthToolbar(JPanel panel) {
		southToolbar = replace(southPanel, southToolbar, panel, BorderLayout.CENTER);
	}

	/**
	 * Removes the old component and adds the new one. A null clears the area. The result is
	 * returned so the caller can remove it next time. revalidate and repaint are needed when the
	 * area is changed after the screen is shown.
	 */
	private static Component replace(JPanel holder, Component old, Component now, String where) {
		if (old != null)
			holder.remove(old);
		if (now != null)
			holder.add(now, where);
		holder.revalidate();
		holder.repaint();
		return now;
	}

	/** Hook: resets the screen; the main frame calls it each time the screen is shown. Subclasses call super. */
	public void setInitialMode() {
		// Takes focus back to the screen each time it is shown.
		requestFocusInWindow();
	}

	/** Shows the screen registered under the id in the main frame. */
	protected void showScreen(int id) {
		mainFrame.showScreen(id);
	}

	/** Registers a screen with the main frame under the id. */
	protected void addScreen(JBasePanelNewTS screen, int id) {
		mainFrame.addScreen(screen, id);
	}
}
