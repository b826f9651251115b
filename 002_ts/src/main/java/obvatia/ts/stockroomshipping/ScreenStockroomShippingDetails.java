/*
 * Shows the shipping detail lines of the work order selected in the parent frame, and leads back
 * to screen 6 when OK is pressed. The constructor builds the title bar, the detail table and one
 * OK button. setInitialMode then asks the garment manager for the lines of the selected work
 * order, this workstation and the current language, and hands them to the table. actionOK notes
 * which scan field screen 6 had active before switching back. It then re-enables that field, fills
 * in and locks the work order field, and gives screen 6 the focus. Both setInitialMode and
 * actionOK read the selected work order from the parent frame.
 */
package obvatia.ts.stockroomshipping;

import obvatia.dto.garment.DTOStockroomShippingDetails;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.ts.UI.ButtonTSUI;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.newts.JBasePanelNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ScreenStockroomShippingDetails extends JBasePanelNewTS {
	private TSAppStockroomShipping parentFrame;
	private StockroomShippingDetailsTable stockroomShippingDetailsTable;
	private ButtonTSUI btnOK;
	
	public ScreenStockroomShippingDetails(TSAppStockroomShipping parentFrame) {
		super(parentFrame);

		res = ABSResourceBundle.getBundle("StockroomShipping_Res");
		this.parentFrame = parentFrame;

		// layout of panel
		// north
		// center
		// south
		setAddLineBarToContent(false);

		// set the menu buttons
		setNorthToolbar(northPanel());
		// contentPanelNorth also creates the stockroomShippingDetailsTable field, which
		// setInitialMode uses later, so it has to run in the constructor.
		setContentNorth(contentPanelNorth());
		setSouthToolbar(toolbarPanel());
	}

	// no actions are handled by this screen
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void setInitialMode() {
		// The panel is laid out, repainted and made visible before the server call below.
		super.setInitialMode();
		revalidate();
		repaint();
		setVisible(true);

		// If the server call throws, detailsList stays null and setLines stores null. The stream
		// copy turns whatever collection the manager returns into the ArrayList that setLines
		// expects.
		ArrayList<DTOStockroomShippingDetails> detailsList = null;
		try {
			detailsList = ProxyAppServer.getInstance().getGarmentMgr().getAllShippingDetails(parentFrame.getSelectedWorkOrder().getID(), ABSSettings.getWorkstationSettings().getID(), ABSSettings.getCurrentLanguage().getID()).stream().collect(Collectors.toCollection(ArrayList::new));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}

		stockroomShippingDetailsTable.setLines(detailsList);
		// The criteria are null because getCollection_2 in the table ignores them and returns the
		// lines just stored.
		stockroomShippingDetailsTable.populate(null);
	}

	private JPanel northPanel() {
		ABSGridBagPanel contentGrid = new ABSGridBagPanel();

		JLabel lblTitleShippingDetails = new JLabel(res.getString("lblTitleShippingDetails"));
		lblTitleShippingDetails.setFont(TSSettingsUI.TITLE_FONT);

		contentGrid.addComponent(lblTitleShippingDetails, 1, 1, 1, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(contentGrid, BorderLayout.WEST);

		return panel;
	}

	private JPanel contentPanelNorth() {
		// create the shipping details table
		stockroomShippingDetailsTable = new StockroomShippingDetailsTable();
		stockroomShippingDetailsTable.setPreferredSize(new Dimension(6000, 385));
		return stockroomShippingDetailsTable;
	}
	
	private JPanel toolbarPanel() {
		btnOK = new ButtonTSUI(res.getString("btnOK"), true);
		btnOK.setPreferredSize(TSSettingsUI.DIM_MENU_BUTTON);
		btnOK.setFont(TSSettingsUI.MENU_FONT);
		btnOK.addActionListener(e -> {actionOK();});
		btnOK.setEnabled(true);

		ABSGridBagPanel contentGrid = new ABSGridBagPanel();
		contentGrid.addFilledComponent(btnOK, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL);

		return contentGrid;
	}

	private void actionOK() {
		// The cast relies on screen 6 being a ScreenStockroomShipping, as addAllScreens in the
		// login screen registers it.
		ScreenStockroomShipping previousScreen = (ScreenStockroomShipping) parentFrame.getScreen(6);

		// The chip-code state is read before showScreen(6), so that the same scan field (chip code
		// or bar code) is re-enabled afterwards.
		boolean chipCodeEnabled = previousScreen.isChipCodeEnabled();

		showScreen(6);

		// enable the chip code or bar code field on the previous screen
		try {
			if (chipCodeEnabled)
				previousScreen.enableChipCode();
			else
				previousScreen.enableBarCode();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// populate selected WorkOrder
		previousScreen.woIDCodeField.setText(String.valueOf(parentFrame.getSelectedWorkOrder().getWorkOrderNumber()));
		// disable the WorkOrderIDCodefield on the previous screen
		previousScreen.enableWorkOrderIDCodeField(false);
		// focus the previous screen
		previousScreen.requestFocus();
	}
}
