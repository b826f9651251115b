/*
 * Configures the client-invoice variant of the invoice maintenance form by building its invoice
 * grids, with the cancelled grid built only when settlement is active. Each grid subclass
 * overrides initTableModel so that system settings load first and the resulting flags feed an
 * InvoiceHeaderNoContainerTableModel. The unsettled grids use status "1", the all-settled grid
 * uses "2" and the cancelled grid uses "3". Every row colour is delegated to the owning grid's
 * getBackgroundColorForRow2. Refreshes of the all-settled and cancelled grids go through the
 * form's load button. The customer grids skip refreshing while no customer is selected.
 */
package obvatia.forms.billing;

import obvatia.models.billing.InvoiceHeaderNoContainerTableModel;
import obvatia.swing.table.IABSTableModel;

import java.awt.Color;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JMaintainClientInvoices extends JMaintainInvoices {

	public JMaintainClientInvoices() {
		super(true);
		
		this.srfCustomer.setFilterForPWB(true);
	}
	
	@Override
	protected void initializeGrids() {
		allUnsettledTable = new InvoiceHeaderTableAllUnsettled(this, false, true, 119, false, true, false, true) {

			@Override
			protected IABSTableModel initTableModel() {
				// Settings load before the model is constructed, so the settlement and underuse
				// flags passed to its constructor reflect the loaded values.
				loadSystemSettingsForTableModel();
				return new InvoiceHeaderNoContainerTableModel(isSettlementActive, false, isUnderuseWeekly, "1", false,
						true) {

					@Override
					public Color getBackgroundColorForRow(int modelRow) {
						return getBackgroundColorForRow2(modelRow);
					}

					@Override
					public boolean isColumnSuposeToShow(int columnIndex) {
						// columns 106 and 107 are always hidden
						return (columnIndex == 106 || columnIndex == 107) ? false
								: super.isColumnSuposeToShow(columnIndex);
					}

				};

			}
		};
		// Only access level 0 may add invoices from this grid; any other level leaves the add
		// button disabled.
		allUnsettledTable.setEnabledAddButton(getAccessLevel() == 0);		
		allUnsettledTable.setPWBClientInvoice(true);
		
		allSettledTable = new InvoiceHeaderTableAllSettled(this, 112) {
			@Override
			public void actionRefreshGrid() {
				// Refreshing goes through the form's load button, so this grid reloads along with
				// the rest of the form rather than on its own.
				btnLoad.doClick();
			}

			@Override
			protected IABSTableModel initTableModel() {
				loadSystemSettingsForTableModel();

				InvoiceHeaderNoContainerTableModel myTableModel = new InvoiceHeaderNoContainerTableModel(
						isSettlementActive, this.isEDITPAIDAMOUNT, isUnderuseWeekly, "2", false, true) {
					@Override
					public Color getBackgroundColorForRow(int modelRow) {
						return getBackgroundColorForRow2(modelRow);
					}
				};
				// The paid amount is always shown here, whereas the customer settled grid shows it
				// only when isEDITPAIDAMOUNT is set.
				myTableModel.setShowPAIDAMOUNT(true);

				return myTableModel;
			}
		};
		allSettledTable.setPWBClientInvoice(true);

		// When isSSettlementActive is false, no cancelled grid is created and allCancelledTable is
		// not assigned in this method.
		if (isSSettlementActive) {
			allCancelledTable = new AllCancelledTable(this);
			allCancelledTable.setPWBClientInvoice(true);
		}

		customerUnsettledTable = new CustomerUnsettledTable(this, 119, "1");
		customerUnsettledTable.setPWBClientInvoice(true);
		customerUnsettledTable.setFilterForInvoicedBU(false);
		// Modify buttons start disabled; tableChanged and refreshToolbar re-enable them once an
		// active customer is selected.
		customerUnsettledTable.setEnabledModifyableButtons(false);

		customerSettledTable = new CustomerSettledTable(this);
		customerSettledTable.setFilterForInvoicedBU(false);
		customerSettledTable.setPWBClientInvoice(true);

	}

	private class AllCancelledTable extends InvoiceHeaderTableAllCancelled {
		public AllCancelledTable(JMaintainClientInvoices jMaintainClientInvoices) {
			super(jMaintainClientInvoices);
		}

		@Override
		public void actionRefreshGrid() {
			btnLoad.doClick();
		}

		@Override
		protected IABSTableModel initTableModel() {

			loadSystemSettingsForTableModel();

			// Status "3" selects cancelled invoices for this model, alongside "1" for unsettled
			// and "2" for settled.
			return new InvoiceHeaderNoContainerTableModel(this.isSettlementActive, false, isUnderuseWeekly, "3", false,
					true) {
				@Override
				public Color getBackgroundColorForRow(int modelRow) {
					return AllCancelledTable.this.getBackgroundColorForRow2(modelRow);
				}

				@Override
				public boolean isColumnSuposeToShow(int columnIndex) {
					// columns 106 and 107 are always hidden
					return (columnIndex == 106 || columnIndex == 107) ? false
							: super.isColumnSuposeToShow(columnIndex);
				}

			};
		}
	}

	private class CustomerUnsettledTable extends InvoiceHeaderTableForStatus {

		public CustomerUnsettledTable(JMaintainClientInvoices jMaintainClientInvoices, int configuration,
				String status) {
			super(jMaintainClientInvoices, configuration, status);
		}

		@Override
		protected TableColumnModel initTableColumnModel() {

			// model column index, preferred width
			TableColumnModel tcm = new DefaultTableColumnModel();
			// Columns appear in the order added, and eleven columns are added in either branch.
			// For example, with settlement active, the sixth and seventh visible columns are model
			// columns 43 and 44; otherwise they are 35 and 36.
			tcm.addColumn(new TableColumn(3, 70));
			tcm.addColumn(new TableColumn(2, 50));
			tcm.addColumn(new TableColumn(1, 100));
			tcm.addColumn(new TableColumn(10, 90));
			tcm.addColumn(new TableColumn(12, 75));
			if (isSettlementActive) {
				tcm.addColumn(new TableColumn(43, 75));
				tcm.addColumn(new TableColumn(44, 75));
			} else {
				tcm.addColumn(new TableColumn(35, 75));
				tcm.addColumn(new TableColumn(36, 75));
			}
			tcm.addColumn(new TableColumn(6, 75));
			tcm.addColumn(new TableColumn(7, 75));
			tcm.addColumn(new TableColumn(4, 75));
			tcm.addColumn(new TableColumn(5, 75));

			return tcm;
		}

		@Override
		public void tableChanged(TableModelEvent e) {
			super.tableChanged(e);

			// After every model change, modify buttons are enabled only when the customer field
			// exists, a customer is selected and active, and the access level is 0.
			setEnabledModifyableButtons(
					JMaintainClientInvoices.this.srfCustomer != null && JMaintainClientInvoices.this.srfCustomer.getSelectedCustomer() != null && JMaintainClientInvoices.this.srfCustomer.getSelectedCustomer().isActive() 
					&& getAccessLevel() == 0);

		}

		@Override
		protected void refreshToolbar() {
			super.refreshToolbar();
			// Any exception from the customer check is swallowed, so the toolbar refresh completes
			// and the buttons keep whatever state they had before.
			try{
				setEnabledModifyableButtons(
					JMaintainClientInvoices.this.srfCustomer != null && JMaintainClientInvoices.this.srfCustomer.getSelectedCustomer() != null && JMaintainClientInvoices.this.srfCustomer.getSelectedCustomer().isActive()
					&& getAccessLevel() == 0);
			} catch(Exception e){			
			}
		};

		public void actionRefreshGrid() {
			// With no customer selected, the grid is not reloaded and keeps its current rows.
			if (JMaintainClientInvoices.this.srfCustomer.getSelectedCustomer() == null)
				return;
			super.actionRefreshGrid();
		}

		@Override
		protected IABSTableModel initTableModel() {
			loadSystemSettingsForTableModel();
			return new InvoiceHeaderNoContainerTableModel(isSettlementActive, false, isUnderuseWeekly, "1", false,
					true) {

				@Override
				public Color getBackgroundColorForRow(int modelRow) {
					return CustomerUnsettledTable.this.getBackgroundColorForRow2(modelRow);
				}

			};
		}

	}

	private class CustomerSettledTable extends InvoiceHeaderTableCustomerSettled {

		public CustomerSettledTable(JMaintainClientInvoices jMaintainClientInvoices) {
			super(jMaintainClientInvoices);
		}

		@Override
		public void actionRefreshGrid() {
			if (JMaintainClientInvoices.this.srfCustomer.getSelectedCustomer() == null)
				return;
			super.actionRefreshGrid();		
		}
		
		@Override
		protected IABSTableModel initTableModel() {
			loadSystemSettingsForTableModel();

			// Unlike the other grids, the status comes from getInvoiceStatus() rather than a fixed
			// string.
			InvoiceHeaderNoContainerTableModel myTableModel = new InvoiceHeaderNoContainerTableModel(isSettlementActive,
						this.isEDITPAIDAMOUNT, isUnderuseWeekly, getInvoiceStatus(), false, true) {

					@Override
					public Color getBackgroundColorForRow(int modelRow) {
						return CustomerSettledTable.this.getBackgroundColorForRow2(modelRow);
					}

				};
				// Paid-amount visibility follows the same isEDITPAIDAMOUNT flag that was passed to
				// the model's constructor.
				myTableModel.setShowPAIDAMOUNT(this.isEDITPAIDAMOUNT);

			return myTableModel;
		}

	}

}
