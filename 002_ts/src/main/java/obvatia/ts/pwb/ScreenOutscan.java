package obvatia.ts.pwb;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.garment.Flag;
import obvatia.bl.pwb.SortingInfo;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.ts.ButtonTS;
import obvatia.ts.IScreenTS;
import obvatia.ts.TSSettings;
import obvatia.ts.TextFieldTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * PWB outscan screen: each unique residential item scanned into the ID-code field is sorted into the
 * box of its client in the current batch (PWBSettings.batch). The box and sorting info are shown and
 * sent to the sort device of the workstation (its PLC address); without one nothing is sent. An item
 * carrying an unaccepted "assigned by customer" flag is first shown in DialogAssignedByCustomer and
 * is only sorted when the user accepts.
 */
public class ScreenOutscan extends JPanel implements IScreenTS, EmptyBoxDialog.PopupListener {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private final JFrame frame;
	private final TextFieldTS txtIDCode = new TextFieldTS();
	private final JLabel lblBox = value(new Font("Dialog", Font.BOLD, 72));
	private final JLabel lblPresort = value(TSSettings.TEXT_FIELD_FONT);
	private final JLabel lblClient = value(TSSettings.TEXT_FIELD_FONT);
	private final JLabel lblCustomer = value(TSSettings.TEXT_FIELD_FONT);
	private final JLabel lblMessage = value(TSSettings.MESSAGE_FONT);
	private final ActionTSForOutscan<URIScanInfo> emptyBoxAction;
	private final ActionTSForOutscan<URIScanInfo> fullBoxAction;
	private final ActionTSForOutscan<URIScanInfo> sensorAction;

	public ScreenOutscan(JFrame frame) {
		this.frame = frame;
		ActionForSortDeviceFactory<URIScanInfo> factory = new ActionForSortDeviceFactory<>();
		// Without an open batch this empty-box action only shows the no-batch message.
		emptyBoxAction = new ActionEmptyBox<>(res.getString("EmptyBox"), this, frame) {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (hasBatch())
					super.actionPerformed(e);
			}
		};
		fullBoxAction = factory.getAction(ActionForSortDeviceFactory.TYPE_FULL_BOX, this, frame);
		sensorAction = factory.getAction(ActionForSortDeviceFactory.TYPE_SORTEXX, this, frame);
		// Both start disabled: fullBoxAction is enabled after the first sorted item, sensorAction
		// after a send to the sort device.
		fullBoxAction.setEnabled(false);
		sensorAction.setEnabled(false);

		JABSFaddingLabel title = new JABSFaddingLabel();
		title.setFont(TSSettings.TITLE_LABEL_FONT);
		title.setText(res.getString("titleOutscan") + (PWBSettings.batch == null ? ""
				: " - " + res.getString("lblBatch_Text_closeBatch") + " " + PWBSettings.batch.getBatchProductionCode(PWBSettings.BATCH_USAGE)));
		txtIDCode.setName("txtIDCode");
		txtIDCode.setColumns(20);
		txtIDCode.addActionListener(e -> scan(txtIDCode.getText()));
		lblMessage.setName("lblMessage");
		lblBox.setName("lblBox");

		ABSGridBagPanel grid = new ABSGridBagPanel();
		addRow(grid, 1, "lblIDCodeOutscan", txtIDCode);
		addRow(grid, 2, "lblBox", lblBox);
		addRow(grid, 3, "lblPresort", lblPresort);
		addRow(grid, 4, "lblClient", lblClient);
		addRow(grid, 5, "lblCustomer", lblCustomer);
		grid.addComponent(lblMessage, 6, 1, 2, 1);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		for (ActionTSForOutscan<URIScanInfo> action : java.util.Arrays.asList(emptyBoxAction, fullBoxAction, sensorAction)) {
			ButtonTS button = new ButtonTS();
			button.setAction(action);
			buttons.add(button);
			// WHEN_IN_FOCUSED_WINDOW lets the accelerator keys fire while focus sits in the
			// ID-code field.
			registerKeyboardAction(action, (KeyStroke) action.getValue(Action.ACCELERATOR_KEY), WHEN_IN_FOCUSED_WINDOW);
		}
		button(buttons, "btnClearLabel", e -> new ClearLabelDlg(frame).setVisible(true));
		button(buttons, "btnPrintNotes", e -> {
			if (hasBatch())
				PrintClientDeliveryNoteUtil.printClientDeliveryNotes(PWBSettings.batch.getID(), "OutscanSort",
						res.getString("msgPrintError"), true, true, -1, null);
		});
		button(buttons, "btnSpecialScans", e -> showSpecialScans());

		setLayout(new BorderLayout());
		add(title, BorderLayout.NORTH);
		add(grid, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// Starts with no item: every value shows "-" and the actions get box 0.
		refreshBoxInfo(null, 0);
	}

	private void button(JPanel buttons, String key, java.awt.event.ActionListener l) {
		ButtonTS button = new ButtonTS(res.getString(key));
		button.addActionListener(l);
		buttons.add(button);
	}

	/** Shows the customer special scans on the batch. */
	private void showSpecialScans() {
		if (!hasBatch())
			return;
		ResidentialSpecialScansTable table = new ResidentialSpecialScansTable();
		table.populate(ProxyAppServer.getInstance().getPWBMgr().getCustomerSpecialScansOnBatch(PWBSettings.batch.getID()));
		JOptionPane.showMessageDialog(frame, table, res.getString("btnSpecialScans"), JOptionPane.PLAIN_MESSAGE);
	}

	private static JLabel value(Font font) {
		JLabel label = new JLabel(" ");
		label.setFont(font);
		return label;
	}

	private void addRow(ABSGridBagPanel grid, int row, String key, java.awt.Component field) {
		JLabel label = new JLabel(res.getString(key));
		label.setFont(TSSettings.BUTTON_BIG_FONT);
		grid.addComponent(label, row, 1);
		grid.addComponent(field, row, 2);
	}

	/**
	 * Handles a scanned ID code: the item's scan info comes from the server, an unaccepted "assigned by
	 * customer" flag is resolved in DialogAssignedByCustomer, then the item is outscanned into its box,
	 * the box is shown and the item is sent to the sort device.
	 */
	public void scan(String idCode) {
		String code = idCode == null ? "" : idCode.trim();
		// Cleared before any check, so the next scan starts in an empty field, also after an empty
		// code or an error.
		txtIDCode.setText("");
		if (code.isEmpty())
			return;
		if (!hasBatch())
			return;
		URIScanInfo info;
		try {
			info = ProxyAppServer.getInstance().getPWBMgr().getURIScanInfo(code, PWBSettings.batch.getID());
			// Each unaccepted customer flag gets its own dialog, in list order. One refusal stops
			// the scan before processOutscan is called.
			for (Flag flag : info.getFlags()) {
				if (flag.isAssignedByCustomer() && !flag.isAssignedByCustomerFlagAccepted()) {
					DialogAssignedByCustomer dialog = new DialogAssignedByCustomer(frame);
					dialog.showDialog(info, flag);
					if (!dialog.isOkPressed()) {
						showMessage(MessageFormat.format(res.getString("msgNotSorted"), code), true);
						return;
					}
				}
			}
			// info is replaced by the outscan result; the box that is shown and sent comes from
			// this result.
			info = ProxyAppServer.getInstance().getPWBMgr().processOutscan(code, PWBSettings.batch.getID(), PWBSettings.presortNumber);
		} catch (ServerArchipelException e) {
			// On a server error the previous box, its info and the actions stay as they were.
			showMessage(e.getMessage(), true);
			return;
		}
		// The box number comes from the sorting info itself, so refreshBoxInfo writes back the
		// same value.
		refreshBoxInfo(info.getSortingInfo(), info.getSortingInfo().getBoxNumber());
		emptyBoxAction.setURI(info);
		fullBoxAction.setURI(info);
		fullBoxAction.setEnabled(true);
		// The sorted message appears only when the device took the item or no device is set up;
		// otherwise the device error message stays.
		if (callSortingInterface(info))
			showMessage(MessageFormat.format(res.getString("msgItemSorted"), code, info.getSortingInfo().getBoxNumber()), false);
		requestFocusForIDCodeField();
	}

	/** Whether there is an open batch; without one the "no open batch" message is shown. */
	private boolean hasBatch() {
		if (PWBSettings.batch == null)
			showMessage(res.getString("msgNoBatch"), true);
		return PWBSettings.batch != null;
	}

	private void showMessage(String text, boolean error) {
		lblMessage.setText(text);
		lblMessage.setForeground(error ? TSSettings.ERROR_COLOR : new Color(0, 120, 0));
	}

	public void requestFocusForIDCodeField() {
		txtIDCode.requestFocusInWindow();
	}

	/** Shows the box number and the sorting info (client, customer, presort) of the last item. */
	public void refreshBoxInfo(SortingInfo sortingInfo, int boxNumber) {
		// Writes the box number into the given sorting info, which changes it for every holder of
		// that object.
		if (sortingInfo != null)
			sortingInfo.setBoxNumber(boxNumber);
		// A box of 0 or less means no box and shows "-".
		lblBox.setText(boxNumber > 0 ? String.valueOf(boxNumber) : "-");
		lblPresort.setText(sortingInfo == null || sortingInfo.getPresortNumber() <= 0 ? "-" : String.valueOf(sortingInfo.getPresortNumber()));
		lblClient.setText(sortingInfo == null ? "-" : sortingInfo.getClientNumber() + " | " + sortingInfo.getClientName());
		lblCustomer.setText(sortingInfo == null || sortingInfo.getCustomerName() == null ? "-" : sortingInfo.getCustomerName());
		emptyBoxAction.setBoxNo(boxNumber);
		fullBoxAction.setBoxNo(boxNumber);
	}

	/**
	 * Sends the item and its box to the sort device (the PLC address of the workstation), which then
	 * waits for its sensors; without a device nothing is sent. False when the device did not take it.
	 */
	public boolean callSortingInterface(URIScanInfo uri) {
		SortingInfo si = uri.getSortingInfo();
		Workstation ws = ABSSettings.getWorkstationSettings();
		// One text line per item: primary ID 12345, box 7 and presort 2 give "sort,12345,7,2".
		String line = "sort," + uri.getUriPrimaryID() + "," + si.getBoxNumber() + "," + si.getPresortNumber();
		// With no PLC address or port configured this counts as success, so scanning works without
		// a sort device.
		if (ws == null || ws.getPlcIPAddress() == null || ws.getPlcPortNumber() <= 0)
			return true;
		try (Socket socket = new Socket()) {
			// Connecting waits at most TSSettings.PLC_TIMEOUT. Each item opens a new connection,
			// which is closed after its line.
			socket.connect(new InetSocketAddress(ws.getPlcIPAddress(), ws.getPlcPortNumber()), TSSettings.PLC_TIMEOUT);
			// Auto-flush makes println push the line, ended by the platform line separator, before
			// the socket closes.
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			out.println(line);
			sensorAction.setEnabled(true);
			return true;
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			showMessage(res.getString("msgSortDeviceError"), true);
			return false;
		}
	}

	/** Stops waiting for the sensors of the sort device. */
	public void cancelWaitForSensors() {
		sensorAction.setEnabled(false);
	}

	/** Scanning pauses while a popup (the empty-box dialog) is open. */
	@Override
	public void popupOpened(JDialog popup) {
		// The ID field is disabled while a popup is open, so scanner input cannot reach it;
		// popupClosed enables it again.
		txtIDCode.setEnabled(false);
	}

	@Override
	public void popupClosed(JDialog popup) {
		txtIDCode.setEnabled(true);
	}
}
