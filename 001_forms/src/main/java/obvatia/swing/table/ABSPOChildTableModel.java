package obvatia.swing.table;

import java.util.List;

/** Table model of the child rows of a parent object (e.g. the special charges of a customer). */
public abstract class ABSPOChildTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	/** Replaces the rows with the parent's children. */
	@SuppressWarnings("rawtypes")
	public void populate(List data) {
		// Null gives an empty table. An ArrayList becomes the live row list itself.
		setDataArray(data);
	}
}
