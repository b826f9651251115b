/*
 * Turns each PackingNoteLine into seven cells: product, size and finishing method descriptions,
 * then four quantities. Headers come from TSAppExchangeCart_Res, loaded on first use. Columns 3 to
 * 6 are declared Integer and the rest String.
 */
package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.PackingNoteLine;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * <p><b>Title:</b> ExchangeCartPackingNoteLinesTableModel</p>
 * <p><b>Description:</b> Table model used in the {@link ExchangeCartPackingNoteLinesTable}</p>
 */
public class ExchangeCartPackingNoteLinesTableModel extends ABSPOTableModel {

  /**
   * This count must match the seven columns in
   * ExchangeCartPackingNoteLinesTable.createTableColumnModel.
   */
  private static final int NUMBER_OF_COLUMNS = 7;
  private ABSResourceBundle res;

  @Override
  public int getColumnCount() {
    return NUMBER_OF_COLUMNS;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    PackingNoteLine pnl = (PackingNoteLine) getObjectAt(rowIndex);

    switch (columnIndex) {
      case 0:
        return pnl.getProduct().getDescription();
      case 1:
        return pnl.getSizeDefinition().getDescription();
      case 2:
        return pnl.getFinishingMethod().getDescription();
      case 3:
        // The clean load quantity appears under the Returned header.
        return pnl.getCleanLoadQty();
      case 4:
      	// The to-be-delivered amount appears under the Par header.
      	return pnl.getToBeDeliveredAmount();
      case 5:
      	// Needed is par minus returned: a par of 20 with 12 returned gives 8, and returns above
      	// par give a negative value.
      	return pnl.getToBeDeliveredAmount() - pnl.getCleanLoadQty(); //needed
      case 6:
	        // The table also uses this short picking quantity as the screen's default count.
	        return pnl.getShortPickingQty();
      default:
        return null;
    }
  }

  @Override
  public String getColumnName(int col) {
    if (res == null) {
      // The bundle is loaded once and cached in res.
      res = ABSResourceBundle.getBundle("TSAppExchangeCart_Res");
    }
    switch (col) {
      case 0:
        return res.getString("colProduct");
      case 1:
        return res.getString("colSize");
      case 2:
        return res.getString("colFinishingMethod");
      case 3:
        return res.getString("colReturned");
      case 4:
        return res.getString("colPar");
      case 5:
        return res.getString("colNeeded");
      case 6:
        return res.getString("colShort");
      default:
        return "";
    }
  }

  @Override
  public Class<?> getColumnClass(int col) {
    switch (col) {
      case 3:
      case 4:
      case 5:
      case 6:
        // Columns 3 to 6 hold quantities and are declared Integer.
        return Integer.class;
      default:
        return String.class;
    }
  }

}
