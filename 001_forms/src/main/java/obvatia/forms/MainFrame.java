package obvatia.forms;

import javax.swing.JFrame;

import obvatia.proxy.ProxyAppServer;

/** The main window of the desktop client (a single instance); it is the parent of the dialogs. */
public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private static MainFrame instance;

	protected MainFrame() {
		super("Obvatia");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1024, 768);
		setLocationRelativeTo(null);
		ProxyAppServer.getInstance().setMainFrame(this);
	}

	/** The main window, created on first use. */
	public static synchronized MainFrame getInstance() {
		if (instance == null)
			instance = new MainFrame();
		return instance;
	}
}
