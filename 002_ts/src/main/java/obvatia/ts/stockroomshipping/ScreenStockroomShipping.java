/*
 * Scanning screen that books garments against a work order for shipping. A work order number
 * scanned into the first field is looked up on the server and stored as the selected work order on
 * the parent frame, which this screen and the details screen share. Garment codes scanned into the
 * second field are then booked against it, read as bar codes or chip codes according to the
 * current mode. Any flags the server returns go to the flags handler. After each successful lookup
 * or booking, the lines table is reloaded from the server so its counts follow the scans.
 */
package obvatia.ts.stockroomshipping;

import obvatia.bl.garment.Flag;
import obvatia.bl.garment.WorkOrder;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.ts.UI.ButtonTSUI;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.newts.JBasePanelNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Scan screen of Stockroom&Shipping (screen 6): the user scans a work order number, then scans its
 * garments by bar code or chip code; each scan is booked on the server and counted on its line.
 */
public class ScreenStockroomShipping extends JBasePanelNewTS {

	private static final long serialVersionUID = 1L;

	private TSAppStockroomShipping parentFrame;
	/** Work order number input; the details screen refills it. */
	JTextField woIDCodeField;
	private JTextField garmentCodeField;
	private JLabel lblGarmentCode;
	private JLabel lblMessage;
	private WorkOrderLinesShippingTable linesTable;
	private ButtonTSUI btnBarCode;
	private ButtonTSUI btnChipCode;
	private ButtonTSUI btnDetails;
	private ShippingScansFlagsHandler flagsHandler;
	/**
	 * The mode sent to the server with each garment scan; it is false (bar code) until a mode
	 * button or setInitialMode sets it.
	 */
	private boolean chipCodeEnabled;

	public ScreenStockroomShipping(TSAppStockroomShipping parentFrame) {
		super(parentFrame);
		// The bundle must be set before northPanel and toolbarPanel run, because both read their
		// texts from it.
		res = ABSResourceBundle.getBundle("StockroomShipping_Res");
		this.parentFrame = parentFrame;
		flagsHandler = new ShippingScansFlagsHandler(parentFrame);
		setNorthToolbar(northPanel());
		linesTable = new WorkOrderLinesShippingTable();
		setContentCenter(linesTable);
		// The toolbar creates btnDetails and the mode buttons, which refreshLines and setChipCode
		// use, so those methods can only run once construction has finished.
		setSouthToolbar(toolbarPanel());
	}

	private JPanel northPanel() {
		JLabel title = new JLabel(res.getString("lblTitleShipping"));
		title.setFont(TSSettingsUI.TITLE_FONT);
		JLabel lblWorkOrder = new JLabel(res.getString("lblWorkOrder"));
		lblWorkOrder.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		lblGarmentCode = new JLabel();
		lblGarmentCode.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		woIDCodeField = new JTextField(15);
		woIDCodeField.setName("woIDCodeField");
		woIDCodeField.setFont(TSSettingsUI.TEXT_FIELD_FONT);
		woIDCodeField.addActionListener(e -> actionWorkOrderScanned());
		garmentCodeField = new JTextField(20);
		garmentCodeField.setName("garmentCodeField");
		garmentCodeField.setFont(TSSettingsUI.TEXT_FIELD_FONT);
		garmentCodeField.addActionListener(e -> actionGarmentScanned());
		lblMessage = new JLabel(" ");
		lblMessage.setName("lblMessage");
		lblMessage.setFont(TSSettingsUI.MESSAGE_FONT);

		ABSGridBagPanel grid = new ABSGridBagPanel();
		Insets insets = new Insets(5, 5, 5, 5);
		grid.addComponent(title, 1, 1, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets);
		grid.addComponent(lblWorkOrder, 2, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets);
		grid.addComponent(woIDCodeField, 2, 2, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets);
		grid.addComponent(lblGarmentCode, 3, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets);
		grid.addComponent(garmentCodeField, 3, 2, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets);
		grid.addComponent(lblMessage, 4, 1, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets);
		return grid;
	}

	private JPanel toolbarPanel() {
		btnBarCode = new ButtonTSUI(res.getString("btnBarCode"), false);
		btnBarCode.addActionListener(e -> enableBarCode());
		btnChipCode = new ButtonTSUI(res.getString("btnChipCode"), false);
		btnChipCode.addActionListener(e -> enableChipCode());
		btnDetails = new ButtonTSUI(res.getString("btnDetails"), true);
		btnDetails.setName("btnDetails");
		btnDetails.addActionListener(e -> showScreen(7));
		ButtonTSUI btnNewWorkOrder = new ButtonTSUI(res.getString("btnNewWorkOrder"), false);
		btnNewWorkOrder.addActionListener(e -> actionNewWorkOrder());
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		panel.add(btnBarCode);
		panel.add(btnChipCode);
		panel.add(btnNewWorkOrder);
		panel.add(btnDetails);
		return panel;
	}

	// the buttons have their own listeners
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/** Back to bar-code input with an empty work-order field; the lines of the selected work order stay shown. */
	@Override
	public void setInitialMode() {
		super.setInitialMode();
		woIDCodeField.setText("");
		// The field is enabled again even while a work order stays selected, so a new number can
		// be scanned over it.
		enableWorkOrderIDCodeField(true);
		showMessage(" ", false);
		enableBarCode();
		refreshLines();
		// Focus goes to the work order field only when none is selected. With one selected, the
		// lines stay shown and focus stays where setChipCode put it, on the garment field.
		if (parentFrame.getSelectedWorkOrder() == null)
			woIDCodeField.requestFocusInWindow();
	}

	private void actionNewWorkOrder() {
		parentFrame.setSelectedWorkOrder(null);
		setInitialMode();
	}

	private void actionWorkOrderScanned() {
		String text = woIDCodeField.getText().trim();
		WorkOrder wo = null;
		try {
			// Text that is not a number, including an empty field, throws NumberFormatException
			// and leaves wo null, so "12a" ends in the unknown-work-order message. A server error
			// is passed to the handler and leaves the field as it was.
			wo = ProxyAppServer.getInstance().getGarmentMgr().getWorkOrderByNumber(Long.parseLong(text));
		} catch (NumberFormatException e) {
			// not a number: no such work order
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
			return;
		}
		if (wo == null) {
			showMessage(MessageFormat.format(res.getString("msgUnknownWorkOrder"), text), true);
			woIDCodeField.selectAll();
			return;
		}
		parentFrame.setSelectedWorkOrder(wo);
		refreshLines();
		showMessage(" ", false);
		// Once a work order is accepted, its field stays locked until setInitialMode enables it
		// again, and input moves to the garment field.
		enableWorkOrderIDCodeField(false);
		garmentCodeField.requestFocusInWindow();
	}

	private void actionGarmentScanned() {
		String code = garmentCodeField.getText().trim();
		// The field is cleared before any check, so an empty or failed scan still leaves it ready
		// for the next code.
		garmentCodeField.setText("");
		if (code.isEmpty())
			return;
		WorkOrder wo = parentFrame.getSelectedWorkOrder();
		// Without a selected work order nothing is sent to the server, and focus returns to the
		// work order field.
		if (wo == null) {
			showMessage(res.getString("msgNoWorkOrder"), true);
			woIDCodeField.requestFocusInWindow();
			return;
		}
		ArrayList<Flag> flags;
		try {
			// The server books the code against the work order, reading it as a chip code or bar
			// code according to chipCodeEnabled, and returns a list of flags. On failure its
			// message is shown and the lines are not reloaded.
			flags = ProxyAppServer.getInstance().getGarmentMgr().scanGarmentForShipping(wo.getID(), code, chipCodeEnabled,
					ABSSettings.getWorkstationSettings().getID());
		} catch (ServerArchipelException e) {
			showMessage(e.getMessage(), true);
			return;
		}
		// The lines are reloaded before the flags are shown, so the table already counts this
		// scan.
		refreshLines();
		showMessage(MessageFormat.format(res.getString("msgGarmentScanned"), code), false);
		flagsHandler.showFlags(flags);
		garmentCodeField.requestFocusInWindow();
	}

	/** Loads the lines of the selected work order into the table (none without one). */
	private void refreshLines() {
		WorkOrder wo = parentFrame.getSelectedWorkOrder();
		try {
			// On a server error the table is emptied rather than left showing the lines of a
			// previous work order.
			linesTable.setLines(wo == null ? null : ProxyAppServer.getInstance().getGarmentMgr().getWorkOrderLines(wo.getID()));
		} catch (ServerArchipelException e) {
			linesTable.setLines(null);
			ExceptionHandler.handle(e);
		}
		linesTable.populate(null);
		// Details (screen 7) can only be pressed while a work order is selected.
		btnDetails.setEnabled(wo != null);
	}

	private void showMessage(String text, boolean error) {
		lblMessage.setText(text);
		lblMessage.setForeground(error ? TSSettingsUI.ERROR_COLOR : new Color(0, 120, 0));
	}

	/** True when scanned garment codes are chip codes (RFID) rather than bar codes. */
	boolean isChipCodeEnabled() {
		return chipCodeEnabled;
	}

	/** Scanned garment codes are read as chip codes. */
	void enableChipCode() {
		setChipCode(true);
	}

	/** Scanned garment codes are read as bar codes. */
	void enableBarCode() {
		setChipCode(false);
	}

	private void setChipCode(boolean chipCode) {
		chipCodeEnabled = chipCode;
		lblGarmentCode.setText(res.getString(chipCode ? "lblChipCode" : "lblBarCode"));
		// Only the button of the other mode stays enabled. In chip mode the bar-code button is
		// enabled and the chip-code button disabled; in bar-code mode it is the reverse.
		btnChipCode.setEnabled(!chipCode);
		btnBarCode.setEnabled(chipCode);
		garmentCodeField.requestFocusInWindow();
	}

	void enableWorkOrderIDCodeField(boolean enabled) {
		woIDCodeField.setEnabled(enabled);
	}
}
