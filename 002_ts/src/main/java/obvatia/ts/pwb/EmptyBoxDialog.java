package obvatia.ts.pwb;

import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.ButtonTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Empty box at outscan: shows the box, its client and its client delivery note. "Close box" closes the
 * box on the server and prints the delivery note (and the stickers) where the customer prints it at
 * outscan; "Batch details" shows the presort batches of the batch. The registered popup listeners are
 * told when the dialog opens and closes.
 */
public class EmptyBoxDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Told when a popup of the outscan screen opens and closes (e.g. to pause scanning). */
	public interface PopupListener {
		void popupOpened(JDialog popup);

		void popupClosed(JDialog popup);
	}

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private final List<PopupListener> popupListeners = new ArrayList<>();
	private final ClientDeliveryNote clientDeliveryNote;

	/**
	 * Without a note (cdn null) the box number and client come from the arguments, and "Close box"
	 * stays disabled.
	 */
	public EmptyBoxDialog(JFrame owner, int boxNumber, Client client, ClientDeliveryNote cdn) {
		super(owner, true);
		this.clientDeliveryNote = cdn;
		setTitle(res.getString("EmptyBox"));
		// DISPOSE_ON_CLOSE routes the window close through dispose(), so the popup listeners hear
		// of it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		ABSGridBagPanel grid = new ABSGridBagPanel();
		// When a note is given, its box number wins over boxNumber.
		int box = cdn != null ? cdn.getBoxNumber() : boxNumber;
		// The client argument is used only when there is no note or the note has no client.
		Client boxClient = cdn != null && cdn.getClient() != null ? cdn.getClient() : client;
		addRow(grid, 1, "lblBox", String.valueOf(box));
		addRow(grid, 2, "lblClient", boxClient == null ? "-" : boxClient.getClientNumber() + " | " + boxClient.getName());
		addRow(grid, 3, "lblDeliveryNote", cdn == null ? res.getString("msgNoDeliveryNote") : String.valueOf(cdn.getID()));
		addRow(grid, 4, "lblQuantity", cdn == null ? "0" : String.valueOf(PrintClientDeliveryNoteUtil.getQuantityFromCDNL(cdn.getClientDeliveryNoteLines())));

		ButtonTS btnCloseBox = button("btnCloseBox", e -> actionCloseBox());
		// actionCloseBox relies on clientDeliveryNote; disabling the button without a note keeps
		// it from running with null.
		btnCloseBox.setEnabled(cdn != null);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		buttons.add(btnCloseBox);
		buttons.add(button("btnBatchDetails", e -> new BatchDetailsDialog(this).setVisible(true)));
		buttons.add(button("btnCancel_Text", e -> dispose()));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void addRow(ABSGridBagPanel grid, int row, String labelKey, String value) {
		JLabel label = new JLabel(res.getString(labelKey));
		label.setFont(TSSettings.BUTTON_FONT);
		JLabel text = new JLabel(value);
		text.setName(labelKey);
		text.setFont(TSSettings.TEXT_FIELD_FONT);
		grid.addComponent(label, row, 1);
		grid.addComponent(text, row, 2);
	}

	private ButtonTS button(String key, java.awt.event.ActionListener l) {
		ButtonTS button = new ButtonTS(res.getString(key));
		button.setName(key);
		button.addActionListener(l);
		return button;
	}

	/** Closes the box of the delivery note, prints the note with its stickers if the customer prints it at outscan, and closes the dialog. */
	private void actionCloseBox() {
		try {
			// Printing and closing follow only a successful close on the server; after a server
			// error the dialog stays open for another try.
			ProxyAppServer.getInstance().getPWBMgr().closeBox(clientDeliveryNote.getID());
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
			return;
		}
		// The one-element list limits printing to this box's note.
		PrintClientDeliveryNoteUtil.printClientDeliveryNotes(clientDeliveryNote.getBatchID(), "OutscanSort", res.getString("msgPrintError"),
				true, true, -1, new ArrayList<>(Collections.singletonList(clientDeliveryNote)));
		dispose();
	}

	/** Registers a listener told when this dialog opens and closes. */
	public void addPopupListener(PopupListener l) {
		popupListeners.add(l);
	}

	@Override
	public void setVisible(boolean visible) {
		// Listeners are told before super.setVisible because a modal dialog blocks there until it
		// is closed.
		if (visible) {
			for (PopupListener l : popupListeners)
				l.popupOpened(this);
		}
		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		// Closing is reported only through dispose(); hiding with setVisible(false) tells no
		// listener. Each dispose() call notifies again.
		for (PopupListener l : popupListeners)
			l.popupClosed(this);
		super.dispose();
	}
}
