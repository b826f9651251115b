package obvatia.forms.scan;

import obvatia.swing.JABSTablePanel;

/**
 * Base of the grids from which garment delivery notes are generated ({@link JGenerateGarmentDN}).
 * The table type tells the grid variant: types 2 and 3 fix the delivery date, and in types 1 and 2
 * a selection of several rows turns container scanning off.
 */
public abstract class GarmentDeliveryNoteAbstractTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private final int tableType;

	public GarmentDeliveryNoteAbstractTable(boolean master, int currentConfig, int tableType) {
		// The table type is fixed at construction; the class comment lists what types 1 to 3
		// change.
		super(master, currentConfig, false, true, true, true);
		this.tableType = tableType;
	}

	public int getTableType() {
		return tableType;
	}
}
