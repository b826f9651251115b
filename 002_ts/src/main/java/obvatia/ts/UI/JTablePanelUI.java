package obvatia.ts.UI;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import obvatia.swing.table.IABSTableModel;
import obvatia.ts.ScrollTablePaneTS;
import obvatia.ts.TableTS;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * New-look touch-screen panel holding one table. The constructor builds the model (createTableModel), the table
 * over the column model (createTableColumnModel) and then calls configureTable; populate(sc) loads the rows
 * that getCollection_2(sc) gives.
 */
public abstract class JTablePanelUI extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = 1L;

	/** The table, built in the constructor. */
	protected TableTS table;
	/** The model made by createTableModel(). */
	protected IABSTableModel tableModel;
	/** The configuration flags given to the constructor (0 by default). */
	protected int configuration;

	/**
	 * Fixed serial version id, kept as long as the class is unchanged.
	 */
	public JTablePanelUI() {
		this(0);
	}

	public JTablePanelUI(int configuration) {
		// Set first, so every hook called below can already read it.
		this.configuration = configuration;
		// The hooks run from the base constructor, before the subclass's fields are initialized.
		tableModel = createTableModel();
		// Called before the table exists, so setTableModel must not touch table.
		setTableModel(tableModel);
		table = new TableTS(tableModel, createTableColumnModel());
		// The listener is added before configureTable, so selection changes made there reach
		// valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
		configureTable();
		setLayout(new BorderLayout());
		add(new ScrollTablePaneTS(table), BorderLayout.CENTER);
	}

	/** Hook: the rows to show for the criteria (which may be null); null means no rows. */
	public abstract Collection getCollection_2(SelectionCriteria sc) throws Exception;

	/** Hook: releases what the subclass holds. */
	protected abstract void disposeChilds();

	/** Hook: makes the table model; the base keeps it in tableModel. */
	protected abstract IABSTableModel createTableModel();

	/** Hook: told the model that the base made (notification only). */
	protected abstract void setTableModel(IABSTableModel model);

	/** Hook: makes the column model of the table (TableColumn(modelIndex, width) per column). */
	protected abstract TableColumnModel createTableColumnModel();

	/** Hook: called once the table and its columns exist, e.g. to install cell renderers. */
	protected abstract void configureTable();

	/** Loads the rows of getCollection_2(sc) into the table; an error is shown and leaves the table empty. */
	public void populate(SelectionCriteria sc) {
		Collection<?> rows = null;
		try {
			rows = getCollection_2(sc);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// The rows are copied into a new list, so the model owns its own list. A null result or an
		// error replaces the old rows with an empty list.
		tableModel.setDataArray(rows == null ? new ArrayList<Object>() : new ArrayList<Object>(rows));
	}

	public TableTS getTable() {
		return table;
	}

	/** The object of the selected row, or null. */
	public Object getSelectedObject() {
		// Maps the view row to the model row, so a sorted table still gives the object under the
		// selection.
		return tableModel.getObjectAt(table.convertViewRowToModelRow(table.getSelectedRow()));
	}

	/** Keeps the selected row in view; subclasses call super and then react to the selection. */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		int viewRow = table.getSelectedRow();
		// Waits until the selection stops changing, then scrolls the first cell of the row into
		// view.
		if (!e.getValueIsAdjusting() && viewRow >= 0)
			table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
	}
}
