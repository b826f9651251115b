package obvatia.forms;

import java.awt.Dimension;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import java.util.function.Supplier;

import obvatia.ABSClientUtils;
import obvatia.bl.PersistentObject;
import obvatia.bl.contract.Contract;
import obvatia.bl.customer.Customer;
import obvatia.forms.applicationaccess.ContactTable;
import obvatia.forms.contract.JContract;
import obvatia.forms.customer.JCustomer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The main window of the desktop client (a single instance); it is the parent of the dialogs. Its menu opens the
 * forms and tables of the client.
 * <p>
 * Start: {@code main [-config=<user config folder>]} reads absclient.properties, signs the user in and loads the
 * settings of this workstation, then shows the window.
 */
public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only through getInstance(), which is why the constructor is protected.
	 */
	private static MainFrame instance;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");

	protected MainFrame() {
		super("Obvatia");
		setTitle(res.getString("titleMainFrame"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1024, 768);
		setLocationRelativeTo(null);
		// The frame is registered with the proxy before the menu is built.
		ProxyAppServer.getInstance().setMainFrame(this);
		setJMenuBar(createMenuBar());
	}

	/** The main window, created on first use. */
	public static synchronized MainFrame getInstance() {
		if (instance == null)
			instance = new MainFrame();
		return instance;
	}

	public static void main(String[] args) {
		try {
			String folder = null;
			for (String arg : args) {
				// The prefix is matched in any case, but the value is kept as typed; 8 is the
				// length of "-config=". With several such arguments the last one wins, and with
				// none the folder stays null.
				if (arg.toLowerCase().startsWith("-config="))
					folder = arg.substring(8);
			}
			obvatia.util.PropertiesChecked props = ABSClientUtils.loadClientProperties(ABSClientUtils.getUserConfigFolder(folder));
			// The order matters: the properties are read first, then the user signs in, then the
			// settings are loaded with those properties.
			ABSClientUtils.login();
			ABSClientUtils.retrieveSettings(props);
			MainFrame frame = getInstance();
			// The handler gets the frame as its parent before the frame is shown.
			ExceptionHandler.setParentFrame(frame);
			frame.setVisible(true);
		} catch (Exception e) {
			// Any failure while starting shows a dialog and ends the process with status 1.
			ExceptionHandler.handleWithDialog(e, "The client cannot be started: " + e.getMessage());
			System.exit(1);
		}
	}

	private JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu mnuContacts = new JMenu(res.getString("mnuContacts"));
		// Each click builds a new panel in a new window; open windows are not reused.
		mnuContacts.add(menuItem("mniContacts", () -> new ContactTable(this)));
		mnuContacts.add(menuItem("mniContactMonitor", () -> new JContactMonitorPresentation()));
		menuBar.add(mnuContacts);
		JMenu mnuBilling = new JMenu(res.getString("mnuBilling"));
		mnuBilling.add(menuItem("mniClientInvoices", () -> new obvatia.forms.billing.JMaintainClientInvoices()));
		mnuBilling.add(menuItem("mniBillingMethod6", () -> new obvatia.forms.billing.bm6.JPLPCBillingMethod6()));
		menuBar.add(mnuBilling);
		JMenu mnuCustomers = new JMenu(res.getString("mnuCustomers"));
		mnuCustomers.add(formItem("mniCustomer", Customer.class, JCustomer::new));
		mnuCustomers.add(formItem("mniContract", Contract.class, JContract::new));
		menuBar.add(mnuCustomers);
		JMenu mnuScan = new JMenu(res.getString("mnuScan"));
		mnuScan.add(menuItem("mniGarmentDeliveryNote", obvatia.forms.scan.GarmentDeliveryNoteTable::new));
		menuBar.add(mnuScan);
		return menuBar;
	}

	/** A menu item (text from the bundle key) that opens the panel made by {@code panel} in a window. */
	private JMenuItem menuItem(String key, Callable<JComponent> panel) {
		JMenuItem item = new JMenuItem(res.getString(key));
		// The bundle key also becomes the component name, independent of the display language.
		item.setName(key);
		item.addActionListener(e -> {
			try {
				// The panel is built only on click. If building it throws, the handler shows the
				// error and no window opens.
				openWindow(res.getString(key), panel.call());
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
		return item;
	}

	/** A menu item that lets the user pick a stored object of the class and opens it in the form. */
	private <T extends PersistentObject> JMenuItem formItem(String key, Class<T> cls, Supplier<JABSPresentationObject<T>> form) {
		JMenuItem item = new JMenuItem(res.getString(key));
		item.setName(key);
		item.addActionListener(e -> {
			try {
				// Every stored object of the class is loaded for the choice list.
				Object[] all = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, cls).toArray();
				Object chosen = JOptionPane.showInputDialog(this, res.getString(key), res.getString(key), JOptionPane.PLAIN_MESSAGE, null, all, null);
				// Cancel returns null, and then nothing is opened.
				if (chosen != null)
					openForm(form.get(), (PersistentObject) chosen);
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
		return item;
	}

	/** Opens the stored object in the form's data-entry dialog (modal, modify mode). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void openForm(JABSPresentationObject form, PersistentObject po) throws Exception {
		// Access level 0 (full access) with no table model behind the dialog.
		JDataEntryDialog dialog = new JDataEntryDialog(0, null) {
			@Override
			protected JABSPresentationObject createPresentationObject() {
				return form;
			}
		};
		dialog.setTitleForm(po.toString());
		// The object is set before actionOpen so the form opens on it in modify mode.
		form.setCurrentObject(po);
		dialog.actionOpen(JABSPresentationObject.MODE_MODIFY, null);
		// The dialog is modal, so it is destroyed only after the user closes it.
		dialog.actionDestroy();
	}

	/** Shows a panel in a window of its own, owned by the main window. */
	public JDialog openWindow(String title, JComponent panel) {
		// Not modal: the main window stays usable while this window is open.
		JDialog window = new JDialog(this, title, false);
		window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		window.getContentPane().add(panel);
		window.setSize(new Dimension(1000, 600));
		window.setLocationRelativeTo(this);
		window.setVisible(true);
		return window;
	}
}
