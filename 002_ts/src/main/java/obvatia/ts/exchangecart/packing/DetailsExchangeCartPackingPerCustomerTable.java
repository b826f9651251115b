/*
 * Shows the exchange carts of packing notes for one customer and day in a five-column table, and
 * paints the barcode cell yellow when a cart's replacement type is 1. The panel builds a column
 * model whose indices match DetailsExchangeCartsPackingPerCustomerTableModel and loads its rows
 * from the delivery manager through getCollection_2. configureTable then puts a renderer on the
 * barcode column, and that renderer looks up each row's cart in the panel's table model.
 */
package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.ExchangeCart;
import obvatia.bl.delivery.PackingNote;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.ts.newts.TableCellRendererTSnewTS;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p><b>Title:</b> DetailsExchangeCartPackingPerCustomerTable</p>
 * <p><b>Description:</b> Details table for the exchange cart packing screen, which presents the ExchangeCart list per selected Customer</p>
 */
public class DetailsExchangeCartPackingPerCustomerTable extends JTablePanelUI {

  @Override
  protected TableColumnModel createTableColumnModel() {
    // Model indices 0 to 4 are container type, department, consumption point, barcode and status;
    // the first column is 200 pixels wide and the rest are 150.
    TableColumnModel tcm = new DefaultTableColumnModel();
    tcm.addColumn(new TableColumn(0, 200));
    tcm.addColumn(new TableColumn(1, 150));
    tcm.addColumn(new TableColumn(2, 150));
    tcm.addColumn(new TableColumn(3, 150));
    tcm.addColumn(new TableColumn(4, 150));
    return tcm;
  }

  @Override
  protected IABSTableModel createTableModel() {
    return new DetailsExchangeCartsPackingPerCustomerTableModel();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ArrayList<ExchangeCart> getCollection_2(SelectionCriteria sc)
    throws Exception {
      // Loads the exchange carts of packing notes for the selected customer and day.
      List<ExchangeCart> containersList = ProxyAppServer.getInstance().getDeliveryMgr().
      										getExchangeCartsForCustomerAndDay(sc, (long) PackingNote.TYPE_PACKING);
      // The stream copies the manager's list into a new ArrayList because getCollection_2 is
      // declared to return ArrayList; an empty list gives an empty table.
      return containersList.stream().collect(Collectors.toCollection(ArrayList::new));
  }

  @Override
  protected void disposeChilds() {
  }

  @Override
  protected void setTableModel(IABSTableModel model) {
  }

  @Override
  protected void configureTable() {
	  
      //Set Barcode column with specific BarcodeCellRenderer
      table.getColumnModel().getColumn(table.convertColumnIndexToModel(3))
        .setCellRenderer(new BarcodeCellRenderer());
  }
  
    /**
     * Paints the barcode cell yellow for exchange carts with replacement type 1.
     */
    private class BarcodeCellRenderer extends TableCellRendererTSnewTS {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The view row is converted to a model row before the lookup, so getObjectAt gets a
            // model index.
            int modelRow = DetailsExchangeCartPackingPerCustomerTable.this.getTable().convertViewRowToModelRow(row);

            ExchangeCart ec = (ExchangeCart) DetailsExchangeCartPackingPerCustomerTable.this.tableModel.getObjectAt(modelRow);
            // A null cart is skipped, and carts of any other replacement type keep the background
            // set by the parent renderer.
            if(ec != null && ec.getReplacementType()==1) {
        		setBackground(Color.YELLOW);
        	}
            return c;
        }

    }

}
