/*
 * A Swing table screen listing special-scan rows for customers on a batch, with a vertical
 * First/Previous/Next/Last button column on its east side. Clicking column 0 toggles a row's
 * add-to-batch flag in the table model. Each settled selection change re-enables the navigation
 * buttons by the selected row's position. Rows arrive through populate, which hands the list to
 * the table model. The record hooks called by ScreenTableTS are empty here, so the screen itself
 * saves, deletes and creates nothing.
 */
package obvatia.ts.pwb;

import obvatia.dto.pwb.DTOCustomerSpecialScansOnBatch;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.ButtonTS;
import obvatia.ts.ScreenTableTS;
import obvatia.ts.ScrollTablePaneTS;
import obvatia.ts.pwb.model.ResidentialSpecialScansTableModel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ResidentialSpecialScansTable extends ScreenTableTS {
	protected transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");

	protected ButtonTS btnPrevious;
	protected ButtonTS btnNext;
	protected ButtonTS btnFirst;
	protected ButtonTS btnLast;

	/**
	 * The scroll pane wraps table, and this screen is registered as listener for vertical scroll
	 * adjustments.
	 */
	protected void jbInit() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		scrollPane = new ScrollTablePaneTS(table);

		scrollPane.getVerticalScrollBar().addAdjustmentListener(this);

		setLayout(new BorderLayout());
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		JPanel navigationPanel = createNavigationButtons();

		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		add(navigationPanel, BorderLayout.EAST);

	}

	/**
	 * Each button is bound twice: once with a click listener, and once with a window-wide key
	 * binding that fires on key release (Home, Page Up, Page Down, End). The binding's name must
	 * match the NAME of the AbstractAction put in the button's action map, or the key does
	 * nothing.
	 */
	protected JPanel createNavigationButtons() {

		JPanel toolbar = new JPanel();

		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.Y_AXIS));

		// Previous Button
		//
		btnPrevious = new ButtonTS();
		btnPrevious.setText(res.getString("btnPrevious"));
		btnPrevious.setIconResource("/obvatia/ts/icons/PriorVert.gif");
		AbstractAction previousAction = new AbstractAction("previous") {
			public void actionPerformed(ActionEvent e) {
				actionPrevious();
			}
		};

		btnPrevious.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, true), "previous");
		btnPrevious.getActionMap().put(previousAction.getValue(Action.NAME), previousAction);
		btnPrevious.addActionListener((ActionEvent e) -> {
			actionPrevious();
		});

		// Next Button
		//
		btnNext = new ButtonTS();
		btnNext.setText(res.getString("btnNext"));
		btnNext.setIconResource("/obvatia/ts/icons/NextVert.gif");
		AbstractAction nextAction = new AbstractAction("next") {
			public void actionPerformed(ActionEvent e) {
				actionNext();
			}
		};

		btnNext.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, true), "next");
		btnNext.getActionMap().put(nextAction.getValue(Action.NAME), nextAction);
		btnNext.addActionListener((ActionEvent e) -> {
			actionNext();
		});

		// First Button
		//
		btnFirst = new ButtonTS();
		btnFirst.setText(res.getString("btnFirst"));
		btnFirst.setIconResource("/obvatia/ts/icons/FirstVert.gif");
		AbstractAction firstAction = new AbstractAction("first") {
			public void actionPerformed(ActionEvent e) {
				actionFirst();
			}
		};

		btnFirst.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, true), "first");
		btnFirst.getActionMap().put(firstAction.getValue(Action.NAME), firstAction);
		btnFirst.addActionListener((ActionEvent e) -> {
			actionFirst();
		});

		// Last Button
		//
		btnLast = new ButtonTS();
		btnLast.setText(res.getString("btnLast"));
		btnLast.setIconResource("/obvatia/ts/icons/LastVert.gif");
		AbstractAction lastAction = new AbstractAction("last") {
			public void actionPerformed(ActionEvent e) {
				actionLast();
			}
		};

		btnLast.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, true), "last");
		btnLast.getActionMap().put(lastAction.getValue(Action.NAME), lastAction);
		btnLast.addActionListener((ActionEvent e) -> {
			actionLast();

		});

		// Stacked top to bottom in this order, not the order of creation.
		toolbar.add(btnFirst);
		toolbar.add(btnPrevious);
		toolbar.add(btnNext);
		toolbar.add(btnLast);

		return toolbar;

	}

	/**
	 * Restores the resource bundle after superclass initialization when the transient field is
	 * null, as after deserialization.
	 */
	protected void initialize() {
		super.initialize();
		if (res == null) {
			res = ABSResourceBundle.getBundle("TSPWB_Res");
		}

	}

	/*
	 * Population methods
	 */

	public void populate(ArrayList data) {
		tableModel.setDataArray(data);
	}

	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		// Skips intermediate events while a selection is still being adjusted, so the toggle and
		// button updates run once per settled selection.
		if (e.getValueIsAdjusting()) {
			return;
		}

		int selRow = table.getSelectedRow();
		// A click in column 0 sets the add-to-batch flag to the opposite of the row's current
		// value; a null row sets it to false. Moving selection to column 1 afterwards means a later
		// event does not toggle it again.
		if (selectedColumn == 0) {
			// The toggle reads and writes by model row, since view order and model order can
			// differ.
			int modelRow = table.convertViewRowToModelRow(table.getSelectedRow());
			DTOCustomerSpecialScansOnBatch dtoSpecialScans = (DTOCustomerSpecialScansOnBatch) tableModel
					.getObjectAt(modelRow);
			table.getModel().setValueAt((dtoSpecialScans == null || dtoSpecialScans.isAddToBatch()) ? false : true,
					modelRow, 0);
			table.setColumnSelectionInterval(selectedColumn + 1, selectedColumn + 1);
			
		}

		// With row 0 selected, First and Previous are disabled. With 5 rows and row 4 selected,
		// Next and Last are disabled. No selection gives -1, which disables First and Previous and
		// leaves Next and Last enabled whenever rows exist.
		btnPrevious.setEnabled(selRow > 0);
		btnFirst.setEnabled(selRow > 0);
		btnNext.setEnabled(selRow < tableModel.getRowCount() - 1);
		btnLast.setEnabled(selRow < tableModel.getRowCount() - 1);
	}
	

	/*
	 * The methods, used in superclass
	 * 
	 * 
	 */

	protected void deleteRecord(long id) throws Exception {
		// Nothing to do here
	}

	protected void saveCurrentRecord() throws Exception {
		// nothing to do here
	}

	protected Object createNewLine() {
		// Nothing to do here

		return null;
	}

	protected IABSTableModel createTableModel() {
		return new ResidentialSpecialScansTableModel();
	}

	/**
	 * Five columns bound to model indexes 0 to 4, each 300 pixels wide; column 0 is the one
	 * valueChanged treats as the add-to-batch toggle.
	 */
	protected TableColumnModel createTableColumnModel() {

		// Create Table Column Model
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 300));
		tcm.addColumn(new TableColumn(1, 300));
		tcm.addColumn(new TableColumn(2, 300));
		tcm.addColumn(new TableColumn(3, 300));
		tcm.addColumn(new TableColumn(4, 300));
	
		return tcm;
	}

	// Action button methods

	public void actionPrevious() {
		// Selects the row one before the selected row's model index.
		int selectedRow = table.convertViewRowToModelRow(table.getSelectedRow());
		table.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
	}

	public void actionNext() {
		int selectedRow = table.convertViewRowToModelRow(table.getSelectedRow());
		table.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
	}

	public void actionFirst() {
		table.setRowSelectionInterval(0, 0);
	}

	public void actionLast() {
		// The row count comes from the model's data array, so with 6 rows index 5 is selected.
		int rows = tableModel.getDataArray().size();
		table.setRowSelectionInterval(rows - 1, rows - 1);
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

}
