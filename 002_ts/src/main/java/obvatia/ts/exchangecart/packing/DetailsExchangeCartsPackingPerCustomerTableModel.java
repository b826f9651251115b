/*
 * Gives the per-customer exchange cart table its five columns and reads each row as an
 * ExchangeCart to produce the cell values. Headers come from the TSAppExchangeCart_Res bundle,
 * which is loaded on first use. The barcode column is declared Integer and every other column
 * String.
 */
package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.ExchangeCart;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * <p><b>Title:</b> DetailsExchangeCartsPackingPerCustomerTableModel</p>
 * <p><b>Description:</b>  Table model for the {@link DetailsExchangeCartPackingPerCustomerTable}</p>
 * 
 */

public class DetailsExchangeCartsPackingPerCustomerTableModel extends ABSPOTableModel {

    /**
     * This count must match the five columns built in
     * DetailsExchangeCartPackingPerCustomerTable.createTableColumnModel.
     */
    private static final int NUMBER_OF_COLUMNS = 5;
    /**
     * This stays null until the first getColumnName call and is reused after that.
     */
    private ABSResourceBundle res;

    @Override
    public int getColumnCount() {
        return NUMBER_OF_COLUMNS;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Department and consumption point both come from the cart's distribution point.
        ExchangeCart exchangeCart = (ExchangeCart) getObjectAt(rowIndex);
        switch (columnIndex) {
            case 0:
                // Container type and status are described in the current application language.
                return exchangeCart.getContainerType().getDescription(ABSSettings.getCurrentLanguage());
            case 1:
                return exchangeCart.getDistributionPoint().getDepartment().getDescription();
            case 2:
                return exchangeCart.getDistributionPoint().getDescription();
            case 3:
                return exchangeCart.getPrimaryID();
            case 4:
                return exchangeCart.getStay().getDescription(ABSSettings.getCurrentLanguage());
            // A column index outside 0 to 4 yields null.
            default:
                return null;
        }
    }

    @Override
    public String getColumnName(int col) {
        if (res == null) {
            res = ABSResourceBundle.getBundle("TSAppExchangeCart_Res");
        }
        switch (col) {
            case 0:
                return res.getString("colContainerType");
            case 1:
                return res.getString("colDepartment");
            case 2:
                return res.getString("colConsumptionPoint");
            case 3:
                return res.getString("colBarcode");
            case 4:
                // The status header uses the lblStatus key.
                return res.getString("lblStatus");
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int col) {
        switch (col) {
            case 3:
                // Only column 3 is declared Integer; every other index, including out-of-range
                // ones, is reported as String.
                return Integer.class;
            default:
                return String.class;
        }
    }

}
