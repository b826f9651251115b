/*
 * Table model that turns each stockroom shipping detail DTO into five read-only string columns:
 * product code, product description, size description, primary ID and secondary ID. Header names
 * come from the StockroomShipping_Res bundle, and the last two columns are labelled bar code and
 * chip code.
 */
package obvatia.ts.stockroomshipping;

import obvatia.dto.garment.DTOStockroomShippingDetails;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class StockroomShippingDetailsTableModel extends ABSPOTableModel {
	private transient ABSResourceBundle res;

	public StockroomShippingDetailsTableModel() {
		res = ABSResourceBundle.getBundle("StockroomShipping_Res");
	}

	@Override
	public int getColumnCount() {
		// there are five columns
		return 5;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The DTO is cast and used without a null check, so every row index passed in must have an
		// object.
		DTOStockroomShippingDetails dto = (DTOStockroomShippingDetails)getObjectAt(row);

		switch(col) {
		case 0:
			return dto.getProductCode();
		case 1:
			return dto.getProductDescription();
		case 2:
			return dto.getSizeDescription();
		case 3:
			return dto.getPrimaryID();
		case 4:
			return dto.getSecondaryID();
		}

		// A column outside 0 to 4 gives null here and an empty header name below.
		return null;
	}

	@Override
	public String getColumnName(int col) {
		switch(col) {
		case 0:
			return res.getString("colProductCode");
		case 1:
			return res.getString("colDescription");
		case 2:
			return res.getString("colSizeCode");
		case 3:
			return res.getString("colBarCode");
		case 4:
			return res.getString("colChipCode");
		}
			return "";
	}

	@Override
	public Class getColumnClass(int col) {
		return String.class;
	}

}
