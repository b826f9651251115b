package obvatia.ts.mat;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Mat;
import obvatia.exceptions.ServerArchipelException;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.ts.ButtonTS;
import obvatia.ts.IDCodeScanPanel;
import obvatia.ts.MainApplicationTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Scan dialog of the mat storage application: each mat code scanned into the ID-code field is booked
 * on the server (bookMat); the booked mats are listed, a refused code shows the server's message.
 */
abstract class MatScanDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	protected transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSMatStorage_Res");
	private final DefaultListModel<String> bookedMats = new DefaultListModel<>();
	private final JLabel lblCount = new JLabel();
	/**
	 * Scans arrive only after openComports in the constructor and stop at dispose.
	 */
	private final IDCodeScanPanel scanPanel = new IDCodeScanPanel(2) {
		private static final long serialVersionUID = 1L;

		@Override
		protected PersistentObject getPO(ScanEvent se) {
			try {
				// A server refusal is caught here. Its message is shown, and the null makes
				// validatePO reject the scan.
				return bookMat(se.getIDCode());
			} catch (ServerArchipelException e) {
				setErrMsg(e.getMessage());
				return null;
			}
		}

		@Override
		protected boolean validatePO(ScanEvent se, PersistentObject po) {
			return po != null;
		}

		@Override
		protected void actionAfterScan(PersistentObject po) {
			// Clears the message of an earlier refused scan.
			setErrMsg(null);
			Mat mat = (Mat) po;
			// The newest mat goes first. The product description is added only when the mat has a
			// product.
			bookedMats.add(0, mat.getPrimaryID() + (mat.getProduct() != null ? "  " + mat.getProduct().getDescription() : ""));
			// The list is never cleared, so the count covers every booking since the dialog
			// opened.
			lblCount.setText(res.getString("lblBooked") + " " + bookedMats.size());
		}
	};

	/** The field of the extra row (under the title), or null. */
	protected final JComponent extraField;

	/** A dialog titled with the bundle text of titleKey, with an extra labelled row when extraField is given. */
	MatScanDialog(MainApplicationTS owner, String titleKey, String extraLabelKey, JComponent extraField) {
		super(owner, true);
		// Set before the subclass constructor runs, so subclasses read it right after super(). It
		// is null when no extra row is wanted.
		this.extraField = extraField;
		setTitle(res.getString(titleKey));
		JABSFaddingLabel titleLabel = new JABSFaddingLabel();
		titleLabel.setFont(TSSettings.TITLE_LABEL_FONT);
		titleLabel.setText(getTitle());
		ABSGridBagPanel grid = new ABSGridBagPanel();
		// Grid rows: 1 title, 2 extra field, 3 scan field, 4 messages, 5 count.
		grid.addComponent(titleLabel, 1, 1, 2, 1);
		if (extraField != null) {
			JLabel extraLabel = new JLabel(res.getString(extraLabelKey));
			extraLabel.setFont(TSSettings.BUTTON_FONT);
			grid.addComponent(extraLabel, 2, 1);
			grid.addComponent(extraField, 2, 2, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		}
		scanPanel.addIDCodePanel(grid, 3, 1, 2, 1);
		scanPanel.addMessageAreaPanel(grid, 4, 1);
		lblCount.setFont(TSSettings.MESSAGE_FONT);
		lblCount.setText(res.getString("lblBooked") + " 0");
		grid.addComponent(lblCount, 5, 1, 2, 1);

		JList<String> list = new JList<>(bookedMats);
		list.setName("bookedMats");
		list.setFont(TSSettings.TABLE_FONT);
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(500, 250));

		ButtonTS btnClose = new ButtonTS(res.getString("btnClose_Text"));
		btnClose.setName("btnClose");
		btnClose.setPreferredSize(new Dimension(200, 70));
		btnClose.addActionListener(e -> dispose());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(btnClose);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(grid, BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		// The ports are opened last, once the layout is complete.
		scanPanel.openComports();
	}

	/** Books the scanned mat on the server (one call) and answers it; a refusal throws. */
	protected abstract Mat bookMat(String code) throws ServerArchipelException;

	@Override
	public void dispose() {
		// The ports are closed before the window is released.
		scanPanel.closeComports();
		super.dispose();
	}
}
