package obvatia.ts;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import obvatia.swing.table.IABSTableModel;

/**
 * Old-style touch-screen panel around one table. The constructor makes the model (createTableModel), the table
 * over the column model (createTableColumnModel), then calls initialize() and jbInit() (which lays the panel out
 * and sets scrollPane), and only then listens to the row and column selection.
 */
public abstract class ScreenTableTS extends JPanel implements ListSelectionListener, AdjustmentListener {

	private static final long serialVersionUID = 1L;

	/** The table. */
	protected TableTS table;
	/** The model made by createTableModel(). */
	protected IABSTableModel tableModel;
	/** The scroll pane around the table; set by the subclass in jbInit(). */
	protected ScrollTablePaneTS scrollPane;
	/** View column of the last selection (-1 for none), updated by valueChanged. */
	protected int selectedColumn = -1;
	/** View row of the last selection (-1 for none), updated by valueChanged. */
	protected int selectedRow = -1;

	public ScreenTableTS() {
		// The model comes first because the table is built on it.
		tableModel = createTableModel();
		table = new TableTS(tableModel, createTableColumnModel());
		// Both hooks run from the base constructor, before the subclass's fields are initialized.
		initialize();
		jbInit();
		// Listeners are added last, so selection changes made during set-up do not reach
		// valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
		// Column selection is handled later on the event thread, after the current event is done;
		// valueChanged then reads the table's selection at that moment, not the values carried by
		// the event.
		table.getColumnModel().getSelectionModel().addListSelectionListener(e -> SwingUtilities.invokeLater(() -> valueChanged(e)));
	}

	/** Hook: basic set-up before jbInit(); subclasses call super. */
	protected void initialize() {
		// A subclass that overrides this without calling super loses row selection.
		table.setRowSelectionAllowed(true);
	}

	/** Hook: builds the panel (creates scrollPane around table); called by the constructor after initialize(). */
	protected abstract void jbInit();

	/** Hook: deletes the row object with this id on the server. */
	protected abstract void deleteRecord(long id) throws Exception;

	/** Hook: saves the current row on the server. */
	protected abstract void saveCurrentRecord() throws Exception;

	/** Hook: a new row object (or null for none). */
	protected abstract Object createNewLine();

	/** Hook: makes the table model. */
	protected abstract IABSTableModel createTableModel();

	/** Hook: makes the column model (TableColumn(modelIndex, width) per column). */
	protected abstract TableColumnModel createTableColumnModel();

	/** Records the selected row and column; subclasses call super and then react. */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// View indexes, -1 when nothing is selected; use TableTS.convertViewRowToModelRow for the
		// model row.
		selectedRow = table.getSelectedRow();
		selectedColumn = table.getSelectedColumn();
	}

	/** Repaints the table while it is scrolled. */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Runs for each scroll step of every scroll bar this panel is registered on.
		table.repaint();
	}
}
