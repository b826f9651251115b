/*
 * Shows the prices a price field supplies in an application-modal dialog, one row each with item,
 * contract and price, and can delete the selected price on the server. The dialog copies the
 * field's prices into its own list, and the inner table model reads that list directly. So every
 * reload replaces the list and then fires a data change. After a delete, the field is refreshed
 * first and the list is then reloaded from it.
 */
package obvatia.forms.garment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import obvatia.bl.contract.ContractPrice;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Modal table of the prices of a {@link JABSPriceField}. When the Delete button is linked, it deletes
 * the selected price on the server.
 */
public class JABSPriceTable extends JDialog {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("PriceTable_Res");
	private final transient JABSPriceField priceField;
	/**
	 * Only loadRows replaces this list, never changing it in place; PriceModel reads this field on
	 * every call, so any new assignment must be followed by fireTableDataChanged.
	 */
	private transient List<ContractPrice> rows = new ArrayList<>();
	private final PriceModel model = new PriceModel();
	private final JTable table = new JTable(model);

	public JABSPriceTable(JABSPriceField priceField, boolean linkActionToButtonDelete) {
		super(SwingUtilities.getWindowAncestor(priceField), ModalityType.APPLICATION_MODAL);
		this.priceField = priceField;
		setTitle(res.getString("titlePrices"));
		loadRows();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(400, 200));
		JButton btnDelete = new JButton(res.getString("btnDelete"));
		// Without the link the Delete button is still shown but does nothing when pressed.
		if (linkActionToButtonDelete)
			btnDelete.addActionListener(e -> actionDelete());
		JButton btnClose = new JButton(res.getString("btnClose"));
		btnClose.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnDelete);
		buttons.add(btnClose);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(priceField);
	}

	@SuppressWarnings("unchecked")
	private void loadRows() {
		rows = new ArrayList<>(priceField.getAllPricesToPopulatePriceTable());
		model.fireTableDataChanged();
	}

	/** Deletes the selected price and shows the remaining ones. */
	private void actionDelete() {
		int row = table.getSelectedRow();
		if (row < 0)
			return;
		// The selected view row is turned into a model index because rows is in model order, and a
		// sorted table can show rows in another order.
		ContractPrice price = rows.get(table.convertRowIndexToModel(row));
		try {
			ProxyAppServer.getInstance().getContractMgr().genericDelete(price.getID(), ContractPrice.class);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Runs even when the delete failed, so the field and the table are reloaded either way.
		priceField.refreshAfterChange();
		loadRows();
	}

	private class PriceModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int col) {
			return res.getString("col" + col);
		}

		@Override
		public Object getValueAt(int row, int col) {
			ContractPrice p = rows.get(row);
			switch (col) {
			case 0: return p.getItemID();
			// Contract ID 0 marks a general price, shown with the txtGeneral text; contract 57
			// shows as "57".
			case 1: return p.getContractID() == 0 ? res.getString("txtGeneral") : String.valueOf(p.getContractID());
			default: return p.getPrice();
			}
		}
	}
}
