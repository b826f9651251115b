/*
 * Modal dialog showing the current batch's year, week and production code, above a table of its
 * presort batches loaded from the server. The constructor first runs jbInit, which creates the
 * table and column models and reads PWBSettings.batch. Only then does it call populateTable, which
 * needs both. After loading, the row of the presort batch matching the current batch and presort
 * number is selected. First-column cells of closed presort batches are painted red by a custom
 * renderer.
 */
package obvatia.ts.pwb;

import obvatia.ABSTSApplication;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.PresortBatch;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.ScrollTablePaneTS;
import obvatia.ts.TSSettings;
import obvatia.ts.TableCellRendererTS;
import obvatia.ts.TableTS;
import obvatia.ts.TextFieldTS;
import obvatia.ts.pwb.model.BatchDetailsTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BatchDetailsDialog extends JDialog {
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");

	private TableTS batchDetailsTable;

	private IABSTableModel tableModel;
	private TableColumnModel tableColumnModel;

	private Batch batch;

	private JButton jButtonClose = new JButton(res.getString("btnClose"));

	/**
	 * Order matters: populateTable relies on the tableModel and batch fields, which are only set
	 * during jbInit.
	 */
	public BatchDetailsDialog(JDialog owner) {
		super(owner);
		jbInit();
		setModal(true);
		setTitle(res.getString("View_Batch_Details"));
		populateTable();
		pack();
		ABSTSApplication.centerApplication(this);
	}

	private void jbInit() {
		// NORTH PANEL
		JABSFaddingLabel title = new JABSFaddingLabel();
		title.setText(res.getString("titleBatchDetails"));
		title.setFont(TSSettings.TEXT_FIELD_FONT);

		JLabel lblYearWeek = new JLabel();
		lblYearWeek.setText(res.getString("lblYearWeek_Text_closeBatch")); //$NON-NLS-1$
		lblYearWeek.setFont(TSSettings.BUTTON_BIG_FONT);

		TextFieldTS txtYear = new TextFieldTS();
		txtYear.setPreferredSize(new Dimension(60, 30));

		TextFieldTS txtWeek = new TextFieldTS();
		txtWeek.setPreferredSize(ABSGridBagPanel.TINY_2_FIELD);
		txtWeek.setPreferredSize(new Dimension(40, 30));

		JLabel lblBatch = new JLabel();
		lblBatch.setText(res.getString("lblBatch_Text_closeBatch")); //$NON-NLS-1$
		lblBatch.setFont(TSSettings.BUTTON_BIG_FONT);

		TextFieldTS txtBatch = new TextFieldTS();
		txtBatch.setPreferredSize(new Dimension(100, 30));
		txtBatch.setEditable(false);

		// SOUTH PANEL
		ImageIcon iconClose = ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif");
		jButtonClose.setIcon(iconClose);
		jButtonClose.addActionListener(e -> dispose());

		// Populate data
		batchDetailsTable = new TableTS(createTableModel(), createTableColumnModel());
		batch = PWBSettings.batch;

		txtYear.setText("" + batch.getYear());
		txtWeek.setText("" + batch.getWeek());
		txtBatch.setText(batch.getBatchProductionCode(PWBSettings.BATCH_USAGE));
		// The batch field's background shows the batch colour, converted from its hex screen
		// colour value.
		txtBatch.setBackground(ABSStringUtils.getColorFromHexaValue(batch.getBatchColor().getScreenColor()));

		// NORTH PANEL
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		int pos = 1;
		gridBagPanel.addFilledComponent(title, pos, 1, 4, 1, GridBagConstraints.HORIZONTAL);
		pos = 2;
		gridBagPanel.addFilledComponent(lblYearWeek, pos, 1, 1, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addFilledComponent(txtYear, pos, 2, 1, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addFilledComponent(txtWeek, pos, 3, 1, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addFilledComponent(lblBatch, 3, 1, 1, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addFilledComponent(txtBatch, 3, 2, 1, 1, GridBagConstraints.HORIZONTAL);

		ABSGridBagPanel gridBagPanelTable = new ABSGridBagPanel();
		ScrollTablePaneTS scrollPane = new ScrollTablePaneTS(batchDetailsTable);
		gridBagPanelTable.addFilledComponent(scrollPane, 1, 2, 4, 1, GridBagConstraints.HORIZONTAL);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		southPanel.add(jButtonClose);

		// The first visible column gets the renderer that marks closed presort batches.
		int modelCol = batchDetailsTable.convertColumnIndexToModel(0);
		batchDetailsTable.getColumnModel().getColumn(modelCol).setCellRenderer(new MyTableCellRenderer());

		setLayout(new BorderLayout());
		add(gridBagPanel, BorderLayout.NORTH);
		add(gridBagPanelTable, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
		setResizable(true);
	}

	/**
	 * Creates default TableColumnModel for current TableModel.
	 * 
	 * @see javax.swing.table.DefaultTableColumnModel
	 * @return default TableColumnModel
	 */
	protected TableColumnModel createTableColumnModel() {
		// Binds view columns to model indices 0, 1 and 2 in that order, with widths 70, 120 and
		// 70.
		tableColumnModel = new DefaultTableColumnModel();
		int idx = 0;
		tableColumnModel.addColumn(new TableColumn(idx++, 70));
		tableColumnModel.addColumn(new TableColumn(idx++, 120));
		tableColumnModel.addColumn(new TableColumn(idx++, 70));
		return tableColumnModel;
	}

	/**
	 * Creates default ABSTableModel for current table.
	 * 
	 * @return default ABSTableModel
	 */
	protected IABSTableModel createTableModel() {
		// Also stores the model in the field that populateTable and the renderer read.
		tableModel = new BatchDetailsTableModel();
		return tableModel;
	}

	protected ArrayList getDataArrayForSelection() throws Exception {
		// Asks the server for the presort batches of the dialog's batch; batch must already be set
		// by jbInit.
		return ProxyAppServer.getInstance().getPWBMgr().getPresortBatchDetails(batch.getID());
	}

	/**
	 * The method is responsible for populating the table
	 */
	public void populateTable() {
		try {
			// The wait cursor is reset in finally, so it is restored even when loading fails.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// get the data
			ArrayList data = getDataArrayForSelection();
			tableModel.setDataArray(data);

			// Asks the server for the presort batch matching the current batch and presort number;
			// 0 or less means none, and the selection is left untouched.
			long currentPresortBatchID = ProxyAppServer.getInstance().getPWBMgr().getUniquePresortBatch(PWBSettings.batch.getID(), 
				PWBSettings.presortNumber);
			if (currentPresortBatchID > 0) {
				int row = 0;
				int nrRows = batchDetailsTable.getRowCount();
				// Searches the model rows for that ID and converts a match to a view row, since
				// view order can differ from model order; with no match, row stays 0 and the first
				// row is selected.
				for (int i = 0; i < nrRows; i++) {
					if (tableModel.getRowID(i) == currentPresortBatchID) {
						row = batchDetailsTable.convertModelRowToViewRow(i);
						break;
					}
				}

				// set the selection to the curent presort batch
				batchDetailsTable.setRowSelectionInterval(row, row);
			}
		}catch (ServerArchipelException sae) {
			// Server errors show a dialog with an empty message; any other failure shows its own
			// message.
			ExceptionHandler.handleWithDialog(sae, "");
		}catch (Exception ex) {
			ExceptionHandler.handleWithDialog(ex, ex.getMessage());
		}finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Renderer for the first column: null cells and selected rows keep the default look, while
	 * unselected rows whose PresortBatch is closed get a red background.
	 */
	public class MyTableCellRenderer extends TableCellRendererTS {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int col) {
			if (value == null) {
				return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, col);
			}

			// use default for rowNumber and selected rows
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			if (isSelected) {
				return c;
			}

			// The table model holds PresortBatch entries, so the row's object is cast to that
			// type.
			PresortBatch presortBatch = (PresortBatch) tableModel.getObjectAt(row);
			if (presortBatch.isClosed()) {
				setBackground(Color.RED);
			}

			return c;
		}

	}

}
