/*
 * Shows the lines of a work order for shipping in a five-column table and colours the
 * scanned-quantity column by how much of each line is still open. Callers hand the lines over with
 * setLines. The base panel fetches them through getCollection_2 and displays them through the
 * WorkOrderLinesShippingTableModel created here. configureTable attaches the colouring renderer,
 * which reads each row's WorkOrderLine back from the table model.
 */
package obvatia.ts.stockroomshipping;

import obvatia.bl.garment.WorkOrderLine;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.ts.newts.TableCellRendererTSnewTS;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WorkOrderLinesShippingTable extends JTablePanelUI {
    
    /**
     * The caller supplies this list; it is null until setLines is called, and until then the panel
     * gets null as its collection.
     */
    private List<WorkOrderLine> lines;

    public WorkOrderLinesShippingTable() {
        super();
    }

    public WorkOrderLinesShippingTable(int configuration) {
        super(configuration);
    }

    @Override
    public List<WorkOrderLine> getCollection_2(SelectionCriteria sc) throws Exception {
        return lines;
    }

    @Override
    protected void disposeChilds() {
    }

    @Override
    protected IABSTableModel createTableModel() {
        return new WorkOrderLinesShippingTableModel();
    }

    @Override
    protected void setTableModel(IABSTableModel model) {
    }
    
    @Override
    protected TableColumnModel createTableColumnModel() {
        // Builds columns for model indexes 0 to 4 with their preferred widths; index 4 receives
        // the scanned quantity renderer in configureTable.
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 120));
        tcm.addColumn(new TableColumn(1, 150));
        tcm.addColumn(new TableColumn(2, 120));
        tcm.addColumn(new TableColumn(3, 120));
        tcm.addColumn(new TableColumn(4, 120));
        return tcm;
    }
    
    @Override
    protected void configureTable() {
        int modelCol = table.convertColumnIndexToModel(4);
        table.getColumnModel().getColumn(modelCol).setCellRenderer(new ScannedQtyCellRenderer());
    }
    
    public List<WorkOrderLine> getLines() {
        return lines;
    }

    public void setLines(List<WorkOrderLine> lines) {
        this.lines = lines;
    }
    
    // Colours the scanned quantity cell: red while lines are still missing, green when complete
    private class ScannedQtyCellRenderer extends TableCellRendererTSnewTS {

        public ScannedQtyCellRenderer() {
            super(RIGHT);
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            // Converts the view row to a model row so that sorting or filtering does not colour a
            // cell using the wrong line.
            int modelRow = WorkOrderLinesShippingTable.this.getTable().convertViewRowToModelRow(row);
            
            WorkOrderLine wol = (WorkOrderLine) WorkOrderLinesShippingTable.this.tableModel.getObjectAt(modelRow);
                        
            if (wol != null){
                // The open quantity is ordered minus cancelled. With ordered 10 and cancelled 2,
                // scanned 5 gives 8 > 5, so the cell is red; scanned 8 makes it green; scanned 9
                // matches neither test, so the background set by the base renderer stays.
                if (wol.getQuantityOrdered() - wol.getQuantityCancelled() > wol.getQtyScannedForShipping()){
                    setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                }
                if (wol.getQuantityOrdered() - wol.getQuantityCancelled() == wol.getQtyScannedForShipping()){
                    setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                }
            }
            
            return c;
        }
        
        
    }
}
