package obvatia.ts.stockroomshipping;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.ts.TSSettings;
import obvatia.ts.UI.JABSOptionPane;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.newts.IScreenLoginNewTS;
import obvatia.ts.newts.ScreenLoginNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Login screen for Stockroom&Shipping app
 */
public class ScreenLoginStockroomShipping extends ScreenLoginNewTS implements IScreenLoginNewTS {
	private TSAppStockroomShipping parentFrame;

	/**
	 * The bundle is replaced after the super constructor, so northPanel below reads its labels
	 * from the StockroomShipping bundle.
	 */
	public ScreenLoginStockroomShipping(TSAppStockroomShipping parentFrame) throws Exception {
		super(parentFrame);

		this.res = ABSResourceBundle.getBundle("StockroomShipping_Res");
		this.parentFrame = parentFrame;

		// Set own actions
		setActionAfterLogin(new MyAction());

		// Set own north panel
		setNorthToolbar(northPanel());
	}

	@Override
	public void addAllScreens() {
		try {
			// Screen ids 6 and 7 are used directly elsewhere: showScreen(6) after login and
			// getScreen(6) in the details screen. Changing them here breaks that navigation.
			addScreen(new ScreenStockroomShipping(parentFrame), 6);
			addScreen(new ScreenStockroomShippingDetails(parentFrame), 7);
		} catch (Exception e) {
			// One failing constructor stops the rest from being added, and the error is shown in a
			// dialog instead of being thrown.
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	private JPanel northPanel() {
		ABSGridBagPanel contentGrid = new ABSGridBagPanel();

		// get the workstation data
		Workstation wk = ABSSettings.getWorkstationSettings();

		String businessUnitString = wk.getBusinessUnit().getCode() + " " + wk.getBusinessUnit().getDescription();
		String workstationString = wk.getCode() + " " + wk.getDescription();
		String plantDepartmentString = wk.getPlantDepartment().getCode() + " " + wk.getPlantDepartment().getDescription();

		// business unit
		JLabel lblBusinessUnit = new JLabel(res.getString("lblBusinessUnit"));
		lblBusinessUnit.setForeground(TSSettingsUI.LABEL_HEADER_COLOR);
		lblBusinessUnit.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		JLabel lblBusinessUnitContent = new JLabel(businessUnitString);
		lblBusinessUnitContent.setForeground(TSSettingsUI.TEXT_HEADER_COLOR);
		lblBusinessUnitContent.setFont(TSSettingsUI.TEXT_HEADER_FONT);

		// workstation
		JLabel lblWorkstation = new JLabel(res.getString("lblWorkstation"));
		lblWorkstation.setForeground(TSSettingsUI.LABEL_HEADER_COLOR);
		lblWorkstation.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		JLabel lblWorkstationContent = new JLabel(workstationString);
		lblWorkstationContent.setForeground(TSSettingsUI.TEXT_HEADER_COLOR);
		lblWorkstationContent.setFont(TSSettingsUI.TEXT_HEADER_FONT);

		// plant department
		JLabel lblPlantDepartment = new JLabel(res.getString("lblPlantDepartment"));
		lblPlantDepartment.setForeground(TSSettingsUI.LABEL_HEADER_COLOR);
		lblPlantDepartment.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		JLabel lblPlantDepartmentContent = new JLabel(plantDepartmentString);
		lblPlantDepartmentContent.setForeground(TSSettingsUI.TEXT_HEADER_COLOR);
		lblPlantDepartmentContent.setFont(TSSettingsUI.TEXT_HEADER_FONT);

		// The rows run business unit, plant department, then workstation. Only the last row has a
		// bottom inset of 5.
		int row = 1;
		contentGrid.addComponent(lblBusinessUnit, row, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5));
		contentGrid.addComponent(lblBusinessUnitContent, row, 2, 3, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5));

		row++;
		contentGrid.addComponent(lblPlantDepartment, row, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5));
		contentGrid.addComponent(lblPlantDepartmentContent, row, 2, 3, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5));

		row++;
		contentGrid.addComponent(lblWorkstation, row, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		contentGrid.addComponent(lblWorkstationContent, row, 2, 3, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(contentGrid, BorderLayout.WEST);

		return panel;
	}

	/**
	 * Returns true if the module for Stockroom&Shipping is available
	 */
	public static boolean hasModuleStockroomShipping() {
		return ProxyAppServer.getInstance().hasModule(ABSModules.STOCKROOMSHIPPING);
	}

	/**
	 * Class which implements the action which must be executed if the user is logged in
	 */
	private class MyAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Check if user has module Stockroom&Shipping
			if (!hasModuleStockroomShipping()) {
				// if not then display a message saying that there is no module for Stockroom&Shipping
				JABSOptionPane.showConfirmDialog(parentFrame, res.getString("msgNoModuleAvailable"), res.getString("msgError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				// logout user and exit application
				ProxyAppServer.getInstance().logout();
				// Exits the whole process, so the workstation check and the screen setup below
				// never run without the module; logout is called first so the server session ends
				// before the JVM stops.
				System.exit(0);
			}

			// Runs only after the module check passed; the dialog here does not log out or exit.
			if (!validateWorkstationSetup()) {
				JABSOptionPane.showConfirmDialog(parentFrame, res.getString("msgNoPLCAvailable"), res.getString("msgError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				// Returns without adding screens or starting the timers, so the user stays on the
				// login screen when the PLC check fails.
				return;
			}

			// add all screens (again) to the frame
			addAllScreens();
			// show the first screen
			showScreen(6);

			// start timer which checks for shutdown/update of the relevant server(s)
			initializeTimerForServerShutdownCheck();

			// start timer which checks if the license state has changed
			startLicenseCheckTimer();
		}

	}

	/**
	 * A workstation with no PLC address or a port of zero or less counts as valid, and no PLC
	 * check is made. With both set, the PLC must have a config on the server and must answer on
	 * the socket.
	 */
	private boolean validateWorkstationSetup() {
		boolean result = true;
		if (ABSSettings.getWorkstationSettings().getPlcIPAddress() != null
		&& ABSSettings.getWorkstationSettings().getPlcPortNumber() > 0) {
			// The network probe runs only if a config exists, so a missing config shows one dialog
			// and skips the connection attempt.
			result = isPLCDefined();
			if (result)
				result = isPLCAvailable();
		}
		return result;
	}

	private boolean isPLCDefined() {
		boolean hasPLCConfig = false;

		// check if PLC config for this workstation is set
		try {
			// If this call throws, the exception is only logged and false is returned without a
			// dialog, so the caller shows only its generic "no PLC" message.
			hasPLCConfig = ProxyAppServer.getInstance().getApplicationAccessMgr().existsPLCConfigForWorkstation(ABSSettings.getWorkstationSettings().getID());
			if (!hasPLCConfig) {
				JABSOptionPane.showConfirmDialog(parentFrame, res.getString("msgNoPLCDefined"), res.getString("msgError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
		}

		return hasPLCConfig;
	}

	/**
	 * Opens a TCP connection and waits up to TSSettings.PLC_TIMEOUT for the PLC to send one full line. The PLC
	 * counts as available only if that first line starts with "statechange,". A refused connection,
	 * a timeout, an early close or an I/O error gives false.
	 */
	private boolean isPLCAvailable() {
		boolean plcAvailable = false;

		// check if PLC is available on the network
		try (Socket plcSocket = new Socket()) {
			//connect the socket
			plcSocket.connect(new InetSocketAddress(ABSSettings.getWorkstationSettings().getPlcIPAddress(), ABSSettings.getWorkstationSettings().getPlcPortNumber()), TSSettings.PLC_TIMEOUT);
			plcSocket.setSoTimeout(TSSettings.PLC_TIMEOUT);
			BufferedReader plcIN = new BufferedReader(new InputStreamReader(plcSocket.getInputStream(), StandardCharsets.UTF_8));
			String inputStr = plcIN.readLine();
			// check if PLC responds with a 'statechange,..' line
			if (inputStr != null && inputStr.startsWith("statechange,")) {
				plcAvailable = true;
			}
		} catch (Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
		}

		return plcAvailable;
	}

}
