package obvatia.ts;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import obvatia.bl.PersistentObject;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.util.ABSResourceBundle;

/**
 * ID-code entry of the scan dialogs and screens. A code scanned (a keyboard-wedge scanner types it) or typed into
 * the ID-code field and confirmed with Enter is handled as a scan: po = getPO(scan), then validatePO(scan, po),
 * and when that accepts, the object is kept (getPO()) and actionAfterScan(po) is called; a refused scan keeps none. The panel places its
 * ID-code field and its message area into a grid panel of the caller.
 */
public abstract class IDCodeScanPanel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Resource texts of the scan screens: the label and the not-found message.
	 */
	private final transient ABSResourceBundle scanTexts = ABSResourceBundle.getBundle("TSScan_Res");
	private final JLabel lblIDCode = new JLabel();
	private final JTextField txtIDCode = new JTextField();
	private final JTextArea messageArea;
	private PersistentObject po;

	/** @param messageRows the number of text lines of the message area */
	public IDCodeScanPanel(int messageRows) {
		lblIDCode.setText(scanTexts.getString("lblIDCode"));
		lblIDCode.setFont(ABSScanSettings.BUTTON_FONT);
		txtIDCode.setName("txtIDCode");
		txtIDCode.setFont(ABSScanSettings.IDCODE_FONT);
		txtIDCode.setPreferredSize(ABSScanSettings.IDCODE_DIMENSION);
		// Enter in the field fires the action listener, and a wedge scanner usually ends a code
		// with Enter.
		txtIDCode.addActionListener(e -> scan(txtIDCode.getText()));
		// At least one row, so 0 or a negative count gives a one-line area; 30 columns wide.
		messageArea = new JTextArea(Math.max(1, messageRows), 30);
		messageArea.setName("messageArea");
		messageArea.setEditable(false);
		// Not focusable, so the focus stays in the ID-code field for the next scan.
		messageArea.setFocusable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setOpaque(false);
		messageArea.setFont(ABSScanSettings.MESSAGE_FONT);
		// Every message is shown in the error colour, whatever it says.
		messageArea.setForeground(TSSettings.ERROR_COLOR);
	}

	/** Hook: loads the object for the scanned ID code (null when there is none). */
	protected abstract PersistentObject getPO(ScanEvent se);

	/** Hook: accepts or refuses the scanned object (po may be null); by default an object must have been found. */
	protected boolean validatePO(ScanEvent se, PersistentObject po) {
		if (po == null) {
			// The not-found text followed by the trimmed code.
			setErrMsg(scanTexts.getString("msgNotFound") + " " + se.getIDCode());
			return false;
		}
		// An accepted scan clears the message of an earlier refused one.
		setErrMsg(null);
		return true;
	}

	/** Hook: called with the accepted object after validatePO said yes. */
	protected void actionAfterScan(PersistentObject po) {
	}

	/** Handles one scanned ID code, as the Enter key in the ID-code field does; blank codes are ignored. */
	public void scan(String idCode) {
		// A null or blank code changes nothing: no message, and the kept object stays.
		if (idCode == null || idCode.trim().isEmpty())
			return;
		// Trimmed, so spaces or a line end sent by the scanner do not reach getPO.
		ScanEvent se = new ScanEvent(this, idCode.trim());
		PersistentObject found = getPO(se);
		if (validatePO(se, found)) {
			// Set before actionAfterScan, so getPO() inside the hook already returns the new
			// object.
			po = found;
			actionAfterScan(found);
		} else {
			// A refused scan also drops the object kept from an earlier scan.
			po = null;
		}
		// Selecting the old code lets the next scan or keystroke replace it.
		txtIDCode.selectAll();
		txtIDCode.requestFocusInWindow();
	}

	/** Shows a message in the message area; null clears it. */
	public void setErrMsg(String msg) {
		messageArea.setText(msg == null ? "" : msg);
	}

	/** The last accepted object, or null. */
	public PersistentObject getPO() {
		return po;
	}

	/** Places the ID-code label and field into the panel. */
	public void addIDCodePanel(ABSGridBagPanel p, int row, int col, int gridWidth, int gridHeight) {
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.add(lblIDCode, BorderLayout.WEST);
		panel.add(txtIDCode, BorderLayout.CENTER);
		p.addComponent(panel, row, col, gridWidth, gridHeight, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
	}

	/** Places the message area into the panel. */
	public void addMessageAreaPanel(ABSGridBagPanel p, int row, int col) {
		// The message area spans two grid columns.
		p.addComponent(messageArea, row, col, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
	}

	/**
	 * Opens the scanner input: the ID-code field takes scans and gets the focus. Scanners reach the client as keyboard
	 * input; no serial port is opened here.
	 */
	public void openComports() {
		// Enabled first, because a disabled field cannot take the focus.
		txtIDCode.setEnabled(true);
		txtIDCode.requestFocusInWindow();
	}

	/** Closes the scanner input: the ID-code field takes no more scans. */
	public void closeComports() {
		// Only keyboard input stops; scan(String) can still be called directly.
		txtIDCode.setEnabled(false);
	}

	/** Clears the ID-code field, the message and the kept object. */
	public void clear() {
		// The enabled state of the field is left as it is.
		txtIDCode.setText("");
		setErrMsg(null);
		po = null;
	}
}
