/*
 * Lists, per customer, the number of exchange carts and how many are packed, for the criteria
 * handed to populate. The base panel's constructor builds CustomersModel and the four-column
 * model; populate calls getCollection_2, which asks the application server's delivery manager and
 * copies the result into a list, and the model then reads each row back as a
 * DTOCustomerPerExchangeCarts.
 */
package obvatia.ts.exchangecart.manualcount;

import obvatia.dto.delivery.DTOCustomerPerExchangeCarts;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Customers of a day that have exchange carts: number, name, carts and carts packed. By default it
 * shows the customers of every kind of packing note that meets the criteria.
 */
public class DetailsCustomersTable extends JTablePanelUI {

	private static final long serialVersionUID = 1L;

	@Override
	public ArrayList<DTOCustomerPerExchangeCarts> getCollection_2(SelectionCriteria sc) throws Exception {
		// An exception thrown here is caught by populate, which handles it and leaves the table
		// empty.
		return new ArrayList<>(ProxyAppServer.getInstance().getDeliveryMgr().getCustomersForDateExchangeCartDetails(sc, null, null));
	}

	@Override
	protected void disposeChilds() {
	}

	@Override
	protected IABSTableModel createTableModel() {
		return new CustomersModel();
	}

	@Override
	protected void setTableModel(IABSTableModel model) {
	}

	@Override
	protected TableColumnModel createTableColumnModel() {
		// Model indexes 0 to 3 match the columns of CustomersModel; no header values are set, so
		// TableTS fills each one from getColumnName.
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 100));
		tcm.addColumn(new TableColumn(1, 250));
		tcm.addColumn(new TableColumn(2, 100));
		tcm.addColumn(new TableColumn(3, 100));
		return tcm;
	}

	@Override
	protected void configureTable() {
	}

	/** Rows are DTOCustomerPerExchangeCarts. */
	private static class CustomersModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSAppExchangeCart_Res");

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// When getObjectAt gives no object for the row, every cell of that row is empty.
			DTOCustomerPerExchangeCarts dto = (DTOCustomerPerExchangeCarts) getObjectAt(row);
			if (dto == null)
				return null;
			switch (col) {
			case 0:
				return dto.getCustomerNumber();
			case 1:
				return dto.getCustomerName();
			case 2:
				return dto.getNumberOfExchangeCarts();
			case 3:
				return dto.getNumberOfPackedExchangeCarts();
			default:
				return null;
			}
		}

		@Override
		public String getColumnName(int col) {
			String[] keys = { "colCustomerNumber", "colCustomerName", "colExchangeCarts", "colPacked" };
			// Indexes outside 0 to 3 give an empty header instead of a bundle lookup.
			return col >= 0 && col < keys.length ? res.getString(keys[col]) : "";
		}

		@Override
		public Class<?> getColumnClass(int col) {
			// Column 1 (name) is String and column 0 (number) is Long; every other index,
			// including 2 and 3 for the cart counts, is Integer.
			return col == 1 ? String.class : col == 0 ? Long.class : Integer.class;
		}
	}
}
