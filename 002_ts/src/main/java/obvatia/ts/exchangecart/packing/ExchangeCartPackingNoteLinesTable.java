/*
 * Lists the lines of one packing note in seven columns and passes the selected line back to
 * ScreenExchangeCartPacking. getCollection_2 loads lines only when the selection criteria carry a
 * PACKINGNOTE_ID condition. On each selection change, valueChanged sends the line's product and
 * size descriptions and its short picking quantity to the parent screen.
 */
package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.PackingNoteLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p><b>Title:</b> ExchangeCartPackingNoteLinesTable</p>
 * <p><b>Description:</b> Builds table with Packing Note Lines details for the exchange cart packing screen</p>
 */
public class ExchangeCartPackingNoteLinesTable extends JTablePanelUI {

  /**
   * The constructor sets this screen, and it receives the product info and default count for each
   * selected line.
   */
  private ScreenExchangeCartPacking parentScreen;

  public ExchangeCartPackingNoteLinesTable(ScreenExchangeCartPacking parentScreen) {
    this.parentScreen = parentScreen;
  }
  
  @Override
  public ArrayList getCollection_2(SelectionCriteria sc) throws Exception {
    // If the criteria are missing or have no PACKINGNOTE_ID condition, no query is made and null
    // is returned.
    if (sc != null && sc.getConditionForField("PACKINGNOTE_ID") != null) {
      // The condition value is cast to Long and unboxed, so it must be a Long.
      long packingNoteID = (Long) sc.getConditionForField("PACKINGNOTE_ID").value;
      return ProxyAppServer.getInstance().getDeliveryMgr().getLinesForExchangeCartPacking(packingNoteID);
    }
    return null;
  }

  @Override
  protected void disposeChilds() {
  }

  @Override
  protected IABSTableModel createTableModel() {
    return new ExchangeCartPackingNoteLinesTableModel();
  }

  @Override
  protected void setTableModel(IABSTableModel model) {
  }

  @Override
  protected TableColumnModel createTableColumnModel() {
    // Indices match ExchangeCartPackingNoteLinesTableModel; description columns are 150 pixels
    // wide and quantity columns 110.
    TableColumnModel tcm = new DefaultTableColumnModel();
    tcm.addColumn(new TableColumn(0, 150)); //column product
    tcm.addColumn(new TableColumn(1, 150)); //size
    tcm.addColumn(new TableColumn(2, 150)); //finishing method
    tcm.addColumn(new TableColumn(3, 110)); //Returned
    tcm.addColumn(new TableColumn(4, 110)); //Par
    tcm.addColumn(new TableColumn(5, 110)); //Needed
    tcm.addColumn(new TableColumn(6, 110)); //Short
    return tcm;
  }

  @Override
  protected void configureTable() {
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // The parent's selection handling runs before the screen is updated.
    super.valueChanged(e);
    
    // The selected view row is converted to a model row before the line is fetched.
    int row = table.convertViewRowToModelRow(table.getSelectedRow());
    PackingNoteLine pnl = (PackingNoteLine)tableModel.getObjectAt(row);

    // Only a non-null line updates the screen; its short picking quantity becomes the default
    // count.
    if (pnl != null){
      parentScreen.populateProductInfo(pnl.getProduct().getDescription(), pnl.getSizeDefinition().getDescription());
      parentScreen.setDefaultCount(pnl.getShortPickingQty());
    }
    
  }
    
}
