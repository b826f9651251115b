package obvatia.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/** A table model over a list of row objects (business objects or DTOs). */
public interface IABSTableModel extends TableModel {

	/** The row object, or null for an index out of range (e.g. -1). */
	Object getObjectAt(int modelRow);

	/** All row objects (the live list). */
	@SuppressWarnings("rawtypes")
	ArrayList getDataArray();

	/** Replaces the rows; null means no rows. */
	@SuppressWarnings("rawtypes")
	void setDataArray(List data);

	@SuppressWarnings("unchecked")
	default void removeRow(int modelRow) {
		if (modelRow >= 0 && modelRow < getDataArray().size())
			getDataArray().remove(modelRow);
	}

	/** Appends a row. */
	@SuppressWarnings("unchecked")
	default void addRow(Object rowObject) {
		// This default fires no table event either.
		getDataArray().add(rowObject);
	}

	/** Replaces the object of a row. */
	@SuppressWarnings("unchecked")
	default void setRow(int modelRow, Object rowObject) {
		if (modelRow >= 0 && modelRow < getDataArray().size())
			getDataArray().set(modelRow, rowObject);
	}

	/** The ID of the row object (a business object), or -1. */
	default long getRowID(int modelRow) {
		Object o = getObjectAt(modelRow);
		// Also gives -1 for a null row or any row that is not a PersistentObject.
		return o instanceof obvatia.bl.PersistentObject ? ((obvatia.bl.PersistentObject) o).getID() : -1;
	}
}
