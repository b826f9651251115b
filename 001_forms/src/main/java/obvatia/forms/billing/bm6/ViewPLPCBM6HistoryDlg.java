/*
 * Modal dialog showing a customer product line's BM6 history in a four-column table. The
 * constructor copies the given list and wraps it in an anonymous table model; each cell reads one
 * entry. Headings and cause texts come from the bundle shared with the fields panel. Close hides
 * the dialog, which ends the modal wait of the caller.
 */
package obvatia.forms.billing.bm6;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import obvatia.bl.billing.PLPCBM6History;
import obvatia.util.ABSResourceBundle;

/**
 * Modal dialog listing the billing-method-6 factor changes (history) of a customer product.
 */
public class ViewPLPCBM6HistoryDlg extends JDialog {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("PLPCBillingMethod6_Res");

	public ViewPLPCBM6HistoryDlg(Frame owner, List<PLPCBM6History> history) {
		// Modal, so the caller's setVisible(true) returns only after Close.
		super(owner, true);
		setTitle(res.getString("titleBM6History"));
		// Copying keeps later changes to the caller's list out of the table; a null list gives an
		// empty table.
		List<PLPCBM6History> rows = history != null ? new ArrayList<>(history) : new ArrayList<>();
		JTable table = new JTable(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return rows.size();
			}

			@Override
			public int getColumnCount() {
				// Four columns, matching the cases 0 to 3 below.
				return 4;
			}

			@Override
			public String getColumnName(int col) {
				// The heading key ends in the column index, for example colHistory2 for column 2.
				return res.getString("colHistory" + col);
			}

			@Override
			public Object getValueAt(int row, int col) {
				PLPCBM6History h = rows.get(row);
				switch (col) {
				case 0: return h.getDateOfChange();
				// Causes 0 to 3 show their bundle text under changeCause plus the number; any
				// other cause shows as the number itself, for example 7 as "7".
				case 1: return h.getChangeCause() >= 0 && h.getChangeCause() <= 3 ? res.getString("changeCause" + h.getChangeCause()) : String.valueOf(h.getChangeCause());
				case 2: return h.getNewInventoryMaintPerc();
				// Column 3 is the only remaining column.
				default: return h.getNewOneOffPriceMultiplier();
				}
			}
		});
		JScrollPane scroll = new JScrollPane(table);
		// A preferred size for the scroll area, which pack then uses for the dialog size.
		scroll.setPreferredSize(new Dimension(500, 250));
		JButton btnClose = new JButton(res.getString("btnClose"));
		btnClose.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnClose);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		// Centred over the owner after pack, once the size is known.
		setLocationRelativeTo(owner);
	}
}
