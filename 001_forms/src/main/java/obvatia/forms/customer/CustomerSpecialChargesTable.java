package obvatia.forms.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.DescriptionObject;
import obvatia.bl.POUpdateInfo;
import obvatia.bl.PersistentObject;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.GenericSpecialCharge;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.contract.Contract;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GeneralSpecialChargePrice;
import obvatia.bl.customer.PriceListPerCustomer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.AccessController;
import obvatia.forms.TreeDialog;
import obvatia.forms.contract.ContractSpecialChargeTable;
import obvatia.forms.contract.JContract;
import obvatia.forms.contract.JContractComponentsProductSettingsCharges;
import obvatia.models.customer.CustomerSpecialChargesTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.awt.Dimension;
import java.sql.Date;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The purpose of this class is to show the special charges related to a<br>
 * customer.<br>
 * Note: See 'SpecialCharge' and 'CustomerSpecialCharge'. The DLG who call this
 * JTablePanel have to provide the customerID or contract id correctly for the
 * table to be populated correctly. 
 */
public class CustomerSpecialChargesTable extends JABSTablePanel implements ListSelectionListener {

	private transient ABSResourceBundle res = 
		ABSResourceBundle.getBundle("CustomerSpecialCharges_Res");
	
	int decimals;
	private static final String CRLF = "\n";
	protected DataEntryFormIC dataEntryDialogSC = null;
	private boolean hasInvoiceCurrency;
	private boolean hasCONTRACTMANAGEMENT;
	private boolean contractExistsWithAllowNonSpecCharge = false;
	private ArrayList<BusinessUnit> processingBU = new ArrayList<BusinessUnit>();
	
	/** True if the selected special charge is enforced by a contract rule;
	 * when false, the special charge is opened read-only and cannot be deleted.
	 */
	private boolean isSpecialChargeEnforced = true;
	
	protected boolean hasBILLASSURE;

	public CustomerSpecialChargesTable(JABSPresentationObject parentDataEntryForm) {
		super(false, 39);

		setTitle(res.getString("titleSpecial_Charges"));
		if (parentDataEntryForm != null) {
			// Parent mode 3 forces this grid into access level 1; otherwise the grid inherits the
			// parent's access level.
			if (parentDataEntryForm.getMode() == JABSPresentationObject.MODE_VIEW)
				setAccessLevel(1);
			else
				setAccessLevel(parentDataEntryForm.getAccessLevel());
		}
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);
		hasInvoiceCurrency = ProxyAppServer.getInstance().hasModule(ABSModules.INVOICECURRENCY);
		hasCONTRACTMANAGEMENT = ProxyAppServer.getInstance().hasModule(ABSModules.CONTRACTMANAGEMENT);
		hasBILLASSURE = ProxyAppServer.getInstance().hasModule(ABSModules.BILLASSURE);
		try {
		    // Both lookups need the parent object to exist; the BU list is fetched only for a
		    // stored customer (ID > 0), otherwise processingBU stays empty and no BU is defaulted
		    // on add.
		    contractExistsWithAllowNonSpecCharge = ProxyAppServer.getInstance().getContractMgr().
		        customerHasContractWithAllowNonContractSpecCharge(getParentObject().getID());
			if (getParentObject().getID() > 0)
			    processingBU = ProxyAppServer.getInstance().getPlantMgr().getBUsFromCustomerActivities(getParentObject().getID());
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
		}
		// Adding goes through the Available/Selected dialog, not the plain add button, so the
		// button starts disabled; adjustToolbarButtons may keep it off.
		btnAdd.setEnabled(false);
	}
	
	public CustomerSpecialChargesTable(boolean master, int currentConfig, boolean ownCounter,
	        boolean sortOnFirstColumn, boolean populateOnOpen, boolean fetchOnePage) {
	    
	    super(master, currentConfig, ownCounter, sortOnFirstColumn, populateOnOpen, fetchOnePage);
	    hasBILLASSURE = ProxyAppServer.getInstance().hasModule(ABSModules.BILLASSURE);
	}
	
	@Override
	public void openDialogFromExistingRow(int mode) throws Exception {
		// A charge not enforced by a contract rule is opened in access level 1, which is the
		// read-only level used elsewhere in this class, and the access controller is replaced so
		// the dialog cannot edit it; both are restored once the modal dialog closes.
		int accessLevel = getAccessLevel();
		AccessController controller = accessController;
		if (!isSpecialChargeEnforced) {
			if (dataEntryDialog == null)
				dataEntryDialog = createDataEntryDialog();
			mode = 1;
			setAccessLevel(mode);
			accessController = new AccessController("");
		}
		super.openDialogFromExistingRow(mode);
		setAccessLevel(accessLevel);
		accessController = controller;
	}
	
	/** Returns the special charge type (customer or contract) that the current grid must display and
	 * work with.
	 * @return special charges type that the current grid must display and work with
	 */
	private GenericSpecialCharge.DlgType getGridType() {
	    GenericSpecialCharge.DlgType gridType = GenericSpecialCharge.DlgType.CUSTOMER;
	    // Only the exact ContractSpecialChargeTable class counts as a contract grid; any other
	    // subclass is treated as a customer grid.
	    if (this.getClass() == ContractSpecialChargeTable.class)
	        gridType = GenericSpecialCharge.DlgType.CONTRACT;
	    return gridType;
	}
	
	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new CustomerSpecialChargesDialog(getAccessLevel(), tableModel);
	}

	@Override
	public void deleteRecord(long id) throws Exception {
		ProxyAppServer.getInstance().getBillingMgr().deleteCustomerSpecialCharge(
			getParentObject().getID(),
			id);
		// Removing a BillAssure-enabled charge flags the customer's BillAssure fields, then the
		// customer's user ID and timestamp are reloaded because the server changed the record.
		if (hasBILLASSURE && getGridType() == GenericSpecialCharge.DlgType.CUSTOMER) {
		    // getSelectedObject() is read after the server delete, so the selected row must still
		    // be available at this point.
		    if (((SpecialCharge)getSelectedObject()).isEnableBillAssure()) {
		        ((JCustomer)getParentPresentationObject()).setFieldsSelectedForBillAssure(true);
		    }
		    updateCustomerPOUpdateInfo();
		}
	}
	
	/** Manually update the PO for customer by reloading the POUpdateInfo for the customer.
	 * @throws ServerArchipelException if the POUpdateInfo cannot be retrieved
	 */
	private void updateCustomerPOUpdateInfo() throws ServerArchipelException {
	    Customer customer = (Customer)getParentObject();
	    if (customer != null) {
	        // Refreshing user ID and timestamp keeps a later save of the customer from being
	        // rejected as stale after the server changed it.
	        POUpdateInfo poUpdateInfo =  ProxyAppServer.getInstance().getConfigurationMgr().getPOUpdateInfo("CUSTOMER", customer.getID());
	        customer.setSystemUserID(poUpdateInfo.getSystemUserID());
	        customer.setTimestamp(poUpdateInfo.getTimestamp());
	    }
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new CustomerSpecialChargesTableModel(getGridType());
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		// 1
		int colnumber = 0;
		tcm.addColumn(new TableColumn(colnumber, 60));
		// 2
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 130));
		// 3
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 70));
		// 4
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 70));
		// 5
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 60));
		// 6
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 80));
		
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 80));
		colnumber++;
		tcm.addColumn(new TableColumn(colnumber, 80));
		return tcm;
	}
	/**
	 * Set a special cell renderer for all columns containing amounts<br>
	 * Amounts have to be formated according to the number of decimals of the currency<br>
	 */
	@Override
	protected void configureTable() {
		setCurrencyDecimals();
		// Column indexes 2..5 must match the column order produced by
		// CustomerSpecialChargesTableModel.
		table.setCellRenderer(2, new AmountCellRenderer());
		table.setCellRenderer(3, new PercentageCellRenderer());
		table.setCellRenderer(4, new PercentageCellRenderer());
		table.setCellRenderer(5, new PercentageCellRenderer());
		table.getSelectionModel().addListSelectionListener(this);
		// oneObjectSelected reads only getSelectedRow(), so the grid is limited to single
		// selection to keep the enforced flag matching the row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/** Sets the number of decimals to use for displaying the amounts in this grid. */
	private void setCurrencyDecimals() {
		// Two decimals are the fallback when there is no parent or the parent has no currency.
		decimals = 2;
		if (getGridType() == GenericSpecialCharge.DlgType.CONTRACT) {
		    // Contract grids take the contract's currency; customer grids take the customer's.
		    Contract parentObj = ((ContractSpecialChargeTable) this).getContract();
		    if (parentObj != null && parentObj.getCurrency() != null)
		    	decimals = parentObj.getCurrency().getDecimals();
		}
		else {
		    Customer parentObj = (Customer)getParentObject();
		    if (parentObj != null && parentObj.getCurrency() != null)
		    	decimals = parentObj.getCurrency().getDecimals();
		}
	}


	/** Checks whether the selected special charge is enforced by a contract rule
	 * and enables the delete button accordingly.
	 */
	private void oneObjectSelected() throws ServerArchipelException {
		
		// Reset before the lookup so an empty selection or missing parent leaves the row treated
		// as enforced.
		isSpecialChargeEnforced = true;
		// With no selection getSelectedRow() returns -1; the model is expected to return null
		// there so the lookup is skipped.
		SpecialCharge sc = (SpecialCharge) tableModel.getObjectAt(table.convertViewRowToModelRow(table.getSelectedRow()));
		
		if (getParentObject() != null && sc != null) {
			isSpecialChargeEnforced = ProxyAppServer.getInstance().getContractMgr().isSpecialChargeEnforcedByContractRule(getParentObject().getID(), sc.getID());
		}
		// Delete stays off for read-only access (level 1) even when the charge is enforced.
		btnDelete.setEnabled(isSpecialChargeEnforced && getAccessLevel() != 1);
		
	}
	
	@Override
	public String getDeleteErrorMessage() {
		
		int[] selected = table.getSelectedRows();
		
		for (int i = 0; i < selected.length; i++) {
			
		
			int row = table.convertViewRowToModelRow(selected[i]);
			SpecialCharge csp = (SpecialCharge) tableModel.getObjectAt(row);
			
			// Frequency 10 is the per-registered-weight charge; deleting it needs the extra
			// warning, and the first matching selected row decides the message.
			if (csp.getFrequency() == 10) {
				return res.getString("msgThisSpecialCharge") + CRLF + 
					res.getString("msgByDeleteingSpecial") + CRLF + 
					res.getString("msgStillWantTo");
			}
			
			// Checked after frequency 10, so a charge that is both shows only the frequency
			// message.
			if (hasBILLASSURE && csp.isEnableBillAssure()) {
			    return getBillAssureSpecialChargeRemoveMessage(csp);
			}
		}
		return super.getDeleteErrorMessage();
	}
	
	private String getBillAssureSpecialChargeRemoveMessage(SpecialCharge csp) {
	    
	    if (getGridType() == GenericSpecialCharge.DlgType.CONTRACT) {
	        return  MessageFormat.format(res.getString("msgContractSpecialChargeEnableBillAssure"), csp.getCode()) + CRLF 
	        + res.getString("msgContractWillChargeLossAndResidual") + CRLF 
	        + res.getString("msgStillWantTo");  
	    }
	    return MessageFormat.format(res.getString("msgSpecialChargeEnablesBillAssure"), csp.getCode()) + CRLF 
	    + res.getString("msgCustomerWillBeChargedLossAndResidual") + CRLF 
	    + res.getString("msgStillWantTo");
	    
	}
	
	@Override
    protected boolean actionsBeforeDelete(Object obj) throws Exception {
	    
	    // Only in parent mode 1; the BillAssure fields are flagged before the delete runs.
	    if (hasBILLASSURE && getGridType() == GenericSpecialCharge.DlgType.CUSTOMER && getParentPresentationObject().getMode() == JABSPresentationObject.MODE_ADD) {
	        SpecialCharge specialCharge = (SpecialCharge) obj;
	        if (specialCharge.isEnableBillAssure()) {
	            ((JCustomer)getParentPresentationObject()).setFieldsSelectedForBillAssure(true);
	        }
	    }
	    return super.actionsBeforeDelete(obj);
	}
	
	@Override
	public void actionRefreshGrid() {
		if (!actionsBeforeRefresh())
			return;
		populate();
		actionsAfterRefresh();
	}
	@Override
	protected void refreshToolbar() {

		super.refreshToolbar();
		
		// Overrides whatever the base toolbar refresh decided for delete, using the flag from the
		// last selection.
		btnDelete.setEnabled(isSpecialChargeEnforced && getAccessLevel() != 1);
		adjustToolbarButtons(hasInvoiceCurrency);
	}
	
	@Override
	public void adjustToolbarButtons(boolean inactive) {
		// When the customer has a contract allowing non-contract charges, add and duplicate stay
		// disabled whatever the base class enables.
		if (hasCONTRACTMANAGEMENT && contractExistsWithAllowNonSpecCharge) {
		    btnAdd.setEnabled(false);
		    if (btnDuplicate != null)
		        btnDuplicate.setEnabled(false);
		}
		super.adjustToolbarButtons(inactive);
	}
	@Override
	public void populate() {
		Customer customer = (Customer)getParentObject();
		
		setCurrencyDecimals();
		
		ABSPOChildTableModel poChildTM = (ABSPOChildTableModel)tableModel;
		try {
			// The grid reloads all charges from the server and then writes them back into the
			// customer, so the customer object mirrors what is shown. A server error leaves the
			// previous rows in the model and still copies them to the customer.
			poChildTM.populate(ProxyAppServer.getInstance().getBillingMgr().refreshAllSpecialCharges(customer.getID()));
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
		}
		customer.setAllSpecialCharges(poChildTM.getDataArray());
	}
	
	@Override
	public Collection<?> getCollection(SelectionCriteria sc) throws Exception {
		// Rows come from populate(), not the generic selection path, so the generic collection is
		// always empty.
		return Collections.emptyList();
	}
	
	private class CustomerSpecialChargesDialog extends JDataEntryDialog {

		public CustomerSpecialChargesDialog(int accessLevel, IABSTableModel myModel
				) throws Exception {
			super(accessLevel, myModel);
			setTitleForm(CustomerSpecialChargesTable.this.res.getString("titleCustomer_Special"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JCustomerSpecialCharge(tableModel.getDataArray());
		}
	}
	
	class AmountCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col) {
			
			setHorizontalAlignment(RIGHT);
			
			if (value == null) {
				Component comp = super.getTableCellRendererComponent(
					table, "", isSelected, hasFocus, row, col);
				setToolTipText(null);
				return comp;
			}
			
			Double amount = (Double) value;
			NumberFormat numberFormat = NumberFormat.getInstance();

			if (decimals == 0) setCurrencyDecimals();
			numberFormat.setMaximumFractionDigits(decimals);
			numberFormat.setMinimumFractionDigits(decimals);
			
			return super.getTableCellRendererComponent(
				table, numberFormat.format(amount.doubleValue()), isSelected, hasFocus, row, col);
		}
	}

	class PercentageCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col) {
			setHorizontalAlignment(RIGHT);

			if (value == null) {
				Component comp = super.getTableCellRendererComponent(
					table, "", isSelected, hasFocus, row, col);
				setToolTipText(null);

				return comp;
			}
			Double percentage = (Double) value;
			NumberFormat numberFormat = NumberFormat.getInstance();

			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(2);

			return super.getTableCellRendererComponent(
				table, numberFormat.format(percentage.doubleValue()), isSelected, hasFocus, row, col);
		}
	}
	
	@Override
	protected void addAction() {
		// Add method defined to open a completely different dialog from Customer special charges.
		defineDlgAddRemoveSpecialCharges();
	} 
	/**
	 * The method opens the dialog "Available/Selected Special Charges" that allows
	 * the user to add/remove an special charge to the grid
	 */
	protected void defineDlgAddRemoveSpecialCharges(){
		boolean existContractsLinkedToCustomer;
		Customer customer = (Customer) getParentObject();
		
		// if we have the customer usage as Predefined contract, customer must have at least one contract
		if (customer != null && customer.getContractUsage() == 1) {

			existContractsLinkedToCustomer = false;
			
			try {
				existContractsLinkedToCustomer = ProxyAppServer.getInstance().getContractMgr().existContractsLinkedToCustomer(customer.getID());
   
				if (!existContractsLinkedToCustomer) {
					JOptionPane.showMessageDialog(this, res.getString("msgCustomerPredefinedContract"), res.getString("Warning"), JOptionPane.ERROR_MESSAGE);
					return;
				}
			} catch (ServerArchipelException e) {
				ExceptionHandler.handle(e);
				return;
			}
		}
 
		
		try {
			// The assignment dialog is created once and reused; actionDestroy disposes it with the
			// panel.
			if (dataEntryDialogSC == null){
				dataEntryDialogSC = createDataEntryDialogSC();
			}
			dataEntryDialogSC.setParentObject(customer);
			// The dialog is opened in mode 2, which actionsBeforeDeselect treats as modify mode.
			dataEntryDialogSC.actionOpen(JABSPresentationObject.MODE_MODIFY, this);
		} catch (Exception ex){
			ExceptionHandler.handle(ex);
		}	  
	} // end of the method defineDlgAddRemoveSpecialCharges
	
	// Creates the dialog used to assign special charges.
	protected DataEntryFormIC createDataEntryDialogSC(){
	    return new AvailableSpecialCharges(getAccessLevel(), this, true, false);
	} // end of the createDataEntryDialogSC method
	
	/**
	 * The method returns the customer number and the customer Name.
	 * @return The method returns the customer number and the customer Name.
	 */
	protected ArrayList<?> getTextValues(){
		ArrayList<String> data = new ArrayList<String>();
		Customer customer = (Customer) getParentObject();

		if (customer != null){
			data.add(Long.toString(customer.getNumber()));
			data.add(customer.getName());
		}else{
			// Two empty entries keep the header code safe to read indexes 0 and 1 when there is no
			// customer.
			data.add("");
			data.add("");
		}//end of else
		return data;
	} // end of the method 
	
	/**
	 * The class extends of JABSAvailableOptions, so we can have the
	 * dialog "Available/Selected Special Charges"
	 */
	private class AvailableSpecialCharges extends JABSAvailableOptions{
		private JLabel lblParentField;
		private JABSRedisplayField txtParentField;
		
		public AvailableSpecialCharges(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled, boolean skipCheckModifyModeParent){
			super(accessLevel,tablePanel,dbAccessEnabled, skipCheckModifyModeParent);
			if (getGridType() == GenericSpecialCharge.DlgType.CONTRACT)
				setTitleForm(CustomerSpecialChargesTable.this.res.getString("Assign_Special_to_Contract"));
			else
				setTitleForm(CustomerSpecialChargesTable.this.res.getString("Assign_Special_to_Customer"));
			setTitleAvailable(CustomerSpecialChargesTable.this.res.getString("Available_Special"));
			setTitleSelected(CustomerSpecialChargesTable.this.res.getString("Selected_Special"));
			setSize(new Dimension(850, 400));
			// Available and selected tables both show amount in column 4 and percentage in column
			// 5, matching AvailableSpecialChargesTableModel.
			table.setCellRenderer(4, new AmountCellRenderer());
			table.setCellRenderer(5, new PercentageCellRenderer());
			table1.setCellRenderer(4, new AmountCellRenderer());
			table1.setCellRenderer(5, new PercentageCellRenderer());
		}
		
		/**
		 * Enables the deselect buttons only when the selected special charge is
		 * enforced and the access is not read-only.
		 */
		@Override
		public void refreshArrowToolbar() {

			super.refreshArrowToolbar();
			btnDeselectOne.setEnabled(
				isSpecialChargeEnforced && 
				getAccessLevel() != 1);
			btnDeselectAll.setEnabled(
				isSpecialChargeEnforced && 
				getAccessLevel() != 1);
		}

		/**
		 * Initialize the table model with the components information
		 */
		@Override
		protected IABSTableModel initTableModel() {
			return new AvailableSpecialChargesTableModel();
		} // end of initTableModel() method
		
		/**
		 *  Initialize the column properties
		 */
		@Override
		protected TableColumnModel initTableColumnModel() {
			TableColumnModel tcm = new DefaultTableColumnModel();
			int colnumber = 0;
			tcm.addColumn(new TableColumn(colnumber, 50));
			colnumber += 1;
			tcm.addColumn(new TableColumn(colnumber, 70));
			colnumber += 1;
			tcm.addColumn(new TableColumn(colnumber, 70));
			colnumber += 1;
			tcm.addColumn(new TableColumn(colnumber, 65));
			colnumber += 1;
			tcm.addColumn(new TableColumn(colnumber, 50));
			colnumber += 1;
			tcm.addColumn(new TableColumn(colnumber, 65));
			return tcm;
		} // end of initTableColumnMode() method

		/**
		 * Returns the special charges available for selection, restricted to the master
		 * account price lists or to the special charge control when those modules apply.
		 */
		@Override
		public java.util.ArrayList getInitialCollectionAvailable()  {
			ArrayList allData = new ArrayList();
			SelectionCriteria sc = null;
			try {
			    if (getGridType() == GenericSpecialCharge.DlgType.CONTRACT) {
	                sc = new SelectionCriteria();
	                // Contract grids leave out charges with frequency 10.
	                sc.addCondition("frequency", SelectionCriteria.NOT_EQUAL, Integer.valueOf(10), 9);
			    }
			    
			    allData =  ProxyAppServer.getInstance().getBillingMgr().genericGetAll(sc, SpecialCharge.class);

			    if (getGridType() == GenericSpecialCharge.DlgType.CONTRACT) {
			        Contract contract = ((ContractSpecialChargeTable)CustomerSpecialChargesTable.this).getContract();
			        // The list is converted to contract special charges for the grid's contract;
			        // getContract() must not be null here.
			        allData = ProxyAppServer.getInstance().getContractMgr().convertToContractSpecialCharge(allData, contract.getID());
			    }
			    
			    Customer cust = (Customer)getParentObject();
			    if (cust == null)
			    	return allData;
			    
			    boolean hasMasterAccountManagement = ProxyAppServer.getInstance().hasModule(ABSModules.MASTERACCOUNTMANAGEMENT);
			    boolean hasSpecialChargeControl = ProxyAppServer.getInstance().hasModule(ABSModules.SPECIALCHARGECONTROL);
			    
			    // With master account management, the list is narrowed to charges priced in the
			    // master account's general price lists only when the customer uses the master
			    // account (3), has predefined contracts (1), and the relation is 1 or other price
			    // lists are not allowed. Otherwise the unfiltered list is kept, and special charge
			    // control is not applied.
			    if (hasMasterAccountManagement  && (cust.getMasterAccount() != null)) {
			    	boolean allowOtherPriceLists = cust.getMasterAccount().allowNotCustomerContractPriceLists();
			    	
			    	if (hasMasterAccountManagement && 
			    			cust.getUseMasterAccount() == 3 && 
			    			cust.getContractUsage() == 1 &&
			    			(cust.getMasterAccount().getMasterAccountRelation() == 1 ||
			    					!allowOtherPriceLists)) {
			    		
			    		allData.clear();
			    		sc = new SelectionCriteria();
			    		sc.addCondition("masterAccountID", SelectionCriteria.EQUAL, Long.valueOf(cust.getMasterAccount().getID()), 9);
			    		sc.addCondition("contractUsage", SelectionCriteria.EQUAL, Integer.valueOf(cust.getContractUsage()), 9);
			    		sc.addCondition("active", SelectionCriteria.EQUAL, "Y", 9);
			    		
			    		sc.addCondition("pricetype", SelectionCriteria.EQUAL, Integer.valueOf(10), 9);
			    		sc.addCondition("customerID", SelectionCriteria.EQUAL, Long.valueOf(cust.getID()), 9);
			    		sc.addCondition("custAllowsOtherPriceLists", SelectionCriteria.EQUAL, Boolean.valueOf(allowOtherPriceLists), 9);
			    		
			    		ArrayList generalPriceLists = ProxyAppServer.getInstance().getContractMgr().getAllGeneralPriceListsForCombo_MA(sc);
			    		
			    		if (generalPriceLists != null && !generalPriceLists.isEmpty()) {
					    	Iterator it = generalPriceLists.iterator();
					    	
					    	while (it.hasNext()) {
					    		GeneralPriceList gpl = (GeneralPriceList) it.next();
					    		ArrayList priceLGpl = ProxyAppServer.getInstance().getContractMgr().loadAllPriceLines(gpl, new SelectionCriteria());
					    		if (priceLGpl != null && !priceLGpl.isEmpty()) {
					    			Iterator itPriceLGpl = priceLGpl.iterator();
					    			
					    			while (itPriceLGpl.hasNext()) {
					    				GeneralSpecialChargePrice gscp = (GeneralSpecialChargePrice) itPriceLGpl.next();
					    				SpecialCharge specialCharge = gscp.getSpecialCharge();
					    				// A charge used by several price lists is added once.
					    				if (specialCharge != null && !allData.contains(specialCharge))
					    					allData.add(specialCharge);
					    			}
					    		}
					    	}
			    		}
			    	}
			    }
			    else if (hasSpecialChargeControl) {
			    	allData = ProxyAppServer.getInstance().getBillingMgr().getAllSpecialChargesForSpecialChargeControl(cust.getID());
			    }
			} catch (Exception ex){
				ExceptionHandler.handle(ex);
			}
			return allData;
		}// end of getInitialCollectionAvailable() method
		
		/**
		 * Asks for confirmation before a special charge is removed in modify mode.
		 */
		@Override
		protected boolean actionsBeforeDeselect(PersistentObject po) {
			
			// The confirmation is shown only in modify mode; in other modes removal goes ahead
			// without asking.
			if (getParentPresentationObjectGeneric().getMode() != JABSPresentationObject.MODE_MODIFY) {
				return true;
			}
			
			try {			
				SpecialCharge csp = (SpecialCharge) po; 
				int op;
				
				if (csp.getFrequency() == 10) {
					op = JOptionPane.showConfirmDialog(
						this,
						CustomerSpecialChargesTable.this.res.getString("msgThisSpecialCharge") + CRLF + 
						CustomerSpecialChargesTable.this.res.getString("msgByDeleteingSpecial") + CRLF + 
						CustomerSpecialChargesTable.this.res.getString("msgStillWantTo"),
						CustomerSpecialChargesTable.this.res.getString("msgQuestion"),
						JOptionPane.YES_NO_OPTION
						);
					if (op != JOptionPane.YES_OPTION)
						return false;
				}
				
				if (hasBILLASSURE && csp.isEnableBillAssure()) {
				    op = JOptionPane.showConfirmDialog(
				            this,
				            getBillAssureSpecialChargeRemoveMessage(csp),
				            CustomerSpecialChargesTable.this.res.getString("msgQuestion"),
				            JOptionPane.YES_NO_OPTION
				            );
				    if (op != JOptionPane.YES_OPTION)
				        return false; 
				}
			    
				return true;
			}
			catch (Exception e) {
				ExceptionHandler.handle(e);
				// An error while asking still allows the removal.
				return true;
			}
		}// end of actionsBeforeDeselect() method
		
		@Override
		protected boolean isOkToSelect(PersistentObject obj) {
			SpecialCharge specialChargeSelected = (SpecialCharge) obj;
			boolean hasSpecialInvLineType = false;
			/**check if a special charge is percentage and we have more than 
			 * one percentage special charge assigned to a customer.*/
			if (!(specialChargeSelected.isFixedAmount()) && model1.getDataArray()!= null && model1.getDataArray().size() > 0) {
				try {
					hasSpecialInvLineType = ProxyAppServer.getInstance()
							.getBillingMgr().hasSpecialInvoiceLineType(
									-1L, specialChargeSelected.getID());
					if (!hasSpecialInvLineType) {
						return true;
					}
					List<SpecialCharge> selectedSC = (List<SpecialCharge>) model1
							.getDataArray();
					for (SpecialCharge s : selectedSC) {
						hasSpecialInvLineType = ProxyAppServer.getInstance()
								.getBillingMgr().hasSpecialInvoiceLineType(-1L, s.getID());
						if ((!s.isFixedAmount()) && hasSpecialInvLineType) {
							JOptionPane.showMessageDialog(this,
									CustomerSpecialChargesTable.this.res.getString("msgOnlyOneSpecialCharge"),
									CustomerSpecialChargesTable.this.res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				} catch (Exception ex) {
					// A lookup failure is only logged and selection is allowed.
					ExceptionHandler.handleWithLogOnly(ex, "");
				}
			}
			return true;
		}

		@Override
		protected void actionSelectOne() {
			int rowCount;
			int[] selectedRows;

			selectedRows = table.getSelectedRows();
			rowCount = table.getSelectedRowCount();
			SpecialCharge specialChargeSelected;
			int noPercentageSC = 0;
			boolean hasSpecialInvLineType = false;

			/**
			 * check if a special charge is percentage and we have more than one
			 * percentage special charge assigned to a customer.
			 */
			for (int i = 0; i < rowCount; i++) {
				int row = table.convertViewRowToModelRow(selectedRows[i]);
				// Counting covers every highlighted row, so selecting two limited percentage
				// charges at once is refused before any is moved. Charges already selected are not
				// counted here; isOkToSelect checks those.
				if (row >= 0 && model.getRowCount() > 0) {
                    specialChargeSelected = (SpecialCharge) model.getObjectAt(row);
					try {
						hasSpecialInvLineType = ProxyAppServer.getInstance()
								.getBillingMgr().hasSpecialInvoiceLineType(-1L,
										specialChargeSelected.getID());
					} catch (Exception ex) {
						ExceptionHandler.handleWithLogOnly(ex, "");
						// A failed lookup counts the charge as unrestricted.
						hasSpecialInvLineType = false;
					}
					if (!(specialChargeSelected.isFixedAmount())
							&& hasSpecialInvLineType) {
						noPercentageSC = noPercentageSC + 1;
					}
					if (noPercentageSC > 1) {
						JOptionPane.showMessageDialog(this,
								CustomerSpecialChargesTable.this.res.getString("msgOnlyOneSpecialCharge"),
								CustomerSpecialChargesTable.this.res.getString("msgError"),
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
			super.actionSelectOne();
		}

		@Override
		protected boolean isOkToSelectAll() {
			boolean hasSpecialInvLineType = false;
			boolean first = false;
			int noPercentageSP = 0;

			/**
			 * check if a special charge is percentage and we have more than one
			 * percentage special charge assigned to a customer.
			 */
			if (model.getDataArray() != null && model.getDataArray().size() > 0) {
				// Every available charge is counted, so select-all is refused whenever two or more
				// limited percentage charges are on offer.
				List<SpecialCharge> availableSC = (List<SpecialCharge>) model
						.getDataArray();
				for (SpecialCharge s : availableSC) {
					try {
						hasSpecialInvLineType = ProxyAppServer.getInstance()
								.getBillingMgr().hasSpecialInvoiceLineType(-1L,
										s.getID());
					} catch (Exception ex) {
						ExceptionHandler.handleWithLogOnly(ex, "");
						hasSpecialInvLineType = false;
					}

					if (!(s.isFixedAmount()) && hasSpecialInvLineType) {
						noPercentageSP = noPercentageSP + 1;
					}
					if (noPercentageSP > 1) {
						JOptionPane.showMessageDialog(this,
								CustomerSpecialChargesTable.this.res.getString("msgOnlyOneSpecialCharge"),
								CustomerSpecialChargesTable.this.res.getString("msgError"),
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
			return true;
		}

		/**
		 * Get the selected special charges
		 */
		@Override
		public java.util.ArrayList getCollectionSelected() {
			ArrayList selectedArray = new ArrayList();
			SpecialCharge sc;
			Iterator it = parentTablePanel.getTableModel().getDataArray().iterator();
			while (it.hasNext()) {
				sc = (SpecialCharge) it.next();
				// Rows flagged 'D' are pending deletion and are not shown as selected.
				if (sc.getDbFlag() != 'D')
					selectedArray.add(sc);
			}
			return selectedArray;
		} // end of the method getCollectionSelected()

		/**
		 * Maps the "po" to an instance of CustomerSpecialCharges and adds the 
		 * instance to the table.
		 */
		@Override
		public PersistentObject selectedObject2TableObject(PersistentObject po) {
			// Plain special charges are wrapped as customer special charges that copy code,
			// current-language description, amounts, frequency, and the BillAssure flag. Objects
			// already of that type are passed through unchanged.
			if (!(po instanceof CustomerSpecialCharge)){
					
				SpecialCharge specialCharge = (SpecialCharge) po;

				CustomerSpecialCharge csc = new CustomerSpecialCharge(
						specialCharge.getID());
				csc.setCustomer((Customer) getParentObject());
				csc.setSpecialChargeTaxGroup(specialCharge.getTaxGroup());
				csc.setCode(specialCharge.getCode());
				if (specialCharge.getDescription(ABSSettings
						.getCurrentLanguage()) != null) {
					csc.addDescription(new DescriptionObject(
							'U', ABSSettings
									.getCurrentLanguage(), specialCharge
									.getDescription(
											ABSSettings.getCurrentLanguage())
									.getDescription()));
				}
				csc.setFixedAmount(specialCharge.isFixedAmount());
				csc.setNewAmount(specialCharge.getNewAmount());
				csc.setNewPercentage(specialCharge.getNewPercentage());
				csc.setFrequency(specialCharge.getFrequency());
				if (shouldDefaultBUOnAdd(specialCharge.getFrequency(), specialCharge.isFixedAmount()))
				    csc.setBusinessUnit(processingBU.get(0));
				csc.setEnableBillAssure(specialCharge.isEnableBillAssure());
				return csc;
			}// end of if
			else
				return po;
		} // end of selectedObject2TableObject method
		
		/** Determines whether to set default BU when special charge is added to grid 
		 * or not, based on the frequency and amount type.<br>
		 * BU is set only if all conditions are met:<br>
		 * - the customer has exactly one processing business unit<br>
		 * - the frequency is different than 5, 6 and 10<br>
		 * - 'isFixedAmount' is true
		 * @param frequency the frequency of the selected special charge
		 * @param isFixedAmount true if the selected special charge is a fixed amount<br>
		 * @return true if all conditions are met
		 */

		private boolean shouldDefaultBUOnAdd(int frequency, boolean isFixedAmount) {
		    
		    if (!isFixedAmount)
		        return false;
		    
		    if (processingBU.size() != 1) 
		        return false;
		    
	        // Frequencies 5, 6 and 10 (per piece, per printed delivery note, per registered
	        // weight) never get a default BU.
	        if (frequency == 5 || frequency == 6 || frequency == 10)
                return false;
		    
		    return true;
		}
		
		public void fillHeaderPanelControls(ArrayList labelValues, ArrayList textValues){
			// Formating properly the fields.
			if (labelValues != null && lblParentField != null)
				lblParentField.setText((String)labelValues.get(0));
			if (textValues != null && txtParentField != null)
				txtParentField.setText((String)textValues.get(0), (String)textValues.get(1));
		} // end of fillHeaderPanelControls() method
		
		/**
		 * Shows or hides the dialog and fills the header with the customer data.
		 * @param visible
		 */
		@Override
		public void setVisible(boolean visible){
			super.setVisible(visible);
			ArrayList data = new ArrayList();
			// Only the label at index 0 is used; the text values give number and name.
			data.add("Customer");
			if (txtParentField != null && lblParentField != null)
				fillHeaderPanelControls(data, CustomerSpecialChargesTable.this.getTextValues());
		}// end of setVisible() method
		
		@Override
		public void fillHeaderPanelControls() {
			// The no-argument fill is a no-op; the header is filled from setVisible instead.
			return;
		} // end of fillHeaderPanelControls
		
		/**
		 * This method prepares the elements for the header Panel.
		 */	
		@Override
		protected void createHeaderPanel(){
			headerPanel = new ABSGridBagPanel();
			
			// Contract grids get an empty header, so the label and field stay null and setVisible
			// skips filling them.
			if (getGridType() == GenericSpecialCharge.DlgType.CUSTOMER) {
                // (header panel) Customer number field
                lblParentField = new JLabel();
                txtParentField = new JABSRedisplayField();
                txtParentField.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
                lblParentField.setLabelFor(txtParentField);
                ((ABSGridBagPanel)headerPanel).addComponent(lblParentField, 1, 1);
                ((ABSGridBagPanel)headerPanel).addComponent(txtParentField, 1, 2);
			}
		} // end of the method createHeaderPanel()
		
		
		@Override
		protected boolean saveSelectedItems() {
		
			setMode(getParentPresentationObjectGeneric().getMode());
			getParentPresentationObjectGeneric().setSomethingChanged(true);
			// Keep the selection before saving to detect BillAssure changes.
			List<SpecialCharge> initialCollectionSelected = new ArrayList<SpecialCharge>(getCollectionSelected());
			boolean result = super.saveSelectedItems();
			
			if (result) {
			    if (hasBILLASSURE ) {
			        if (getGridType() == GenericSpecialCharge.DlgType.CUSTOMER ) {
			            // Removal flags the BillAssure fields; if a BillAssure charge is also
			            // added, the add check runs second and clears the flag.
			            if (isSpecialChargeWithBillAssureRemoved(initialCollectionSelected, getCollectionSelected()))
			                ((JCustomer)getParentPresentationObject()).setFieldsSelectedForBillAssure(true);
			            if (isSpecialChargeWithBillAssureAdded(initialCollectionSelected, getCollectionSelected()))
	                        ((JCustomer)getParentPresentationObject()).setFieldsSelectedForBillAssure(false);
			        }
			        else if  (getGridType() == GenericSpecialCharge.DlgType.CONTRACT) {
			            reloadContractProductSettingsCharges();
			        }
			    }
			}
			
			return result;
		}
		
		private boolean isSpecialChargeWithBillAssureAdded(List<SpecialCharge> initialCollectionSelected, List<SpecialCharge> finalCollectionSelected) {
            // Uses List.contains, so it depends on SpecialCharge equality, not on identity.
            return finalCollectionSelected.stream().anyMatch(sc -> sc.isEnableBillAssure() && !initialCollectionSelected.contains(sc));
        }

        private boolean isSpecialChargeWithBillAssureRemoved(List<SpecialCharge> initialCollectionSelected, List<SpecialCharge> finalCollectionSelected) {
            return initialCollectionSelected.stream().anyMatch(sc -> sc.isEnableBillAssure() && !finalCollectionSelected.contains(sc));
        }
	} // end of class AvailableSpecialCharges
	
	@Override
	public void saveAllLines(){
	    List specialCharges = tableModel.getDataArray();
		Customer customer = (Customer) getParentObject();
		try { 
			List newSpecialCharges = null; 
			if (getGridType() == GenericSpecialCharge.DlgType.CONTRACT) {
                long contractID = ((ContractSpecialChargeTable) this).getContractID();
                // Contract charges are stored and the contract's general prices are then rebuilt
                // with price type 10, the same type used for special charge price lists.
                newSpecialCharges = ProxyAppServer.getInstance().getContractMgr().storeAllContractSpecialCharges(contractID, specialCharges);
                createGeneralContractPrices(contractID);
			}
			else {
                long customerID = getParentObject().getID();
    			newSpecialCharges = ProxyAppServer.getInstance().getCustomerMgr().storeAllCustomerSpecialCharges(customerID, specialCharges);
    			
    			// A customer gets a special charge price list only the first time; a failed
    			// existence check is reported and reads as true, so no second list is created.
    			if (!existsCustomerSpecialChargePrice(customerID)) {
    				addCustomerSpecialPriceList();
    			}
			}

			if ( customer != null ){
				// The customer is updated with the stored charges and a fresh timestamp, so a
				// later customer save is not rejected as stale.
				customer.setAllSpecialCharges(newSpecialCharges);
				updateCustomerPOUpdateInfo();
			}
			tableModel.setDataArray(newSpecialCharges);

		} catch (Exception ex){
			ExceptionHandler.handleWithDialog(ex, "");
		}
	}
	
	/** Returns True if for the customerID passed as parameter there is already a special charge price list assigned to it, 
	 *  False otherwise.
	 * @param customerID
	 * @return True if for the customerID passed as parameter there is already a special charge price list assigned to it, 
	 *  False otherwise.
	 */
	private boolean existsCustomerSpecialChargePrice(long customerID) {
		boolean exist = true;
		
		try {
			exist = ProxyAppServer.getInstance().getCustomerMgr().existsCustomerSpecialChargePrice(customerID);
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleWithDialog(e, "");
		}
		
		return exist;
	}
	
	private void createGeneralContractPrices(long contractID) throws ServerArchipelException {
		ProxyAppServer.getInstance().getContractMgr().saveAllGeneralContractPrices(10, new Contract(contractID), null);
	}
	
	/** Creates a price list for the special charges of the customer. 
	 * @throws Exception
	 */
	private void addCustomerSpecialPriceList() throws Exception {
		PriceListPerCustomer plpc = new PriceListPerCustomer();
		Customer customer = (Customer)getParentObject();
		plpc.setCustomer(customer);
		// Price type 10 marks a special charge price list, the same value used in the master
		// account filter above. The list is active from today until the maximum date, with
		// priority 1 and no general price list.
		plpc.setPriceType((short)10);
		plpc.setGeneralPriceList(null);
		plpc.setPriority((short)1);
		plpc.setDateActive(new java.sql.Date(System.currentTimeMillis()));
		plpc.setDateInactive(ABSDateUtils.getABSMaxDate());
		
		ProxyAppServer.getInstance().getContractMgr().genericCreate(plpc);
	}
	

	private class AvailableSpecialChargesTableModel extends ABSPOTableModel{
        public AvailableSpecialChargesTableModel() {
        } // end of the constructor
        
        @Override
        public int getColumnCount(){
            // Must stay in step with the six columns built in
            // AvailableSpecialCharges.initTableColumnModel and the renderers set on columns 4 and
            // 5.
            return 6;
        }
        
        @Override
        public String getColumnName(int col){
            switch (col){
            case 0:  return CustomerSpecialChargesTable.this.res.getString("lblCode");
            case 1:  return CustomerSpecialChargesTable.this.res.getString("lblDescription");
            case 2:  return CustomerSpecialChargesTable.this.res.getString("lblType_Text");
            case 3:  return CustomerSpecialChargesTable.this.res.getString("lblFrequency_Text");
            case 4:  return CustomerSpecialChargesTable.this.res.getString("lblAmount");
            case 5:  return CustomerSpecialChargesTable.this.res.getString("lblPercentage");
            default: return null;
            }
        } // end of getColumnName

        @Override
        public Object getValueAt(int row, int col) {
            ABSResourceBundle resSC = ABSResourceBundle.getBundle("SpecialCharge_Res");
            // Rows equal to the model's nullValue placeholder render as empty in every column.
            if (getObjectAt(row).equals(nullValue))
                return null;
            SpecialCharge sc = (SpecialCharge) getObjectAt(row);
            switch (col) {
            case 0: // code
                return sc.getCode();
            case 1: // description
            	// A missing description for the current language surfaces as a
            	// NullPointerException, which is turned into an empty string here.
            	try {
            		return sc.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
            	} catch (NullPointerException e) {
            		return "";
            	}
            case 2: // type
                if (sc.isFixedAmount()) 
                	return CustomerSpecialChargesTable.this.res.getString("lblFixed_Amount");
                return CustomerSpecialChargesTable.this.res.getString("lblPercentage");
            case 3: // freqency
                switch (sc.getFrequency()) {
                    case 1:
                    	return resSC.getString("Weekly");
                    case 2:
                    	return resSC.getString("Every_Delivery");
                    case 3:
                    	return resSC.getString("Every_Invoice");
                    case 4:
                    	return resSC.getString("Every_DirectInvoice");
                    case 5:
                    	return resSC.getString("PerDeliveredPiece");
                    case 6:
                    	return resSC.getString("EveryPrintedDeliveryNote");
                    case 7:
                    	return resSC.getString("everyNormalVisit");
                    case 8:
                    	return resSC.getString("everySpecialVisit");
                    case 9:
                    	return resSC.getString("everyActiveWearerForEveryInvoice");
                    case 10:
                    	return resSC.getString("perRegisteredWeight");
                }
                // an unknown frequency falls through to the amount
            case 4: // amount
                // Amount column (col 4) is filled only for fixed-amount charges; percentage
                // charges show an empty cell. Until the start date is reached the old amount is
                // shown, so a charge starting tomorrow still displays its previous value today.
                if (sc.isFixedAmount())
                    if (ABSDateUtils.compareSQLDates(sc.getStartDate(), new java.sql.Date(System.currentTimeMillis())) > 0)
                         return sc.getOldAmount();
                    else
                         return sc.getNewAmount();
                return null;
            case 5: // percentage
                    // Percentage column mirrors the amount column: filled only for non-fixed
                    // charges, with the old percentage shown until the start date has passed.
                    if (!sc.isFixedAmount()) 
                        if (ABSDateUtils.compareSQLDates(sc.getStartDate(), new java.sql.Date(System.currentTimeMillis())) > 0)
                             return sc.getOldPercentage();
                        else 
                            return sc.getNewPercentage();
                return null;
            } // end of switch(col)
            return null;
        } // end of getValueAt
    }
    /**
    * Closes the child dialog before destroying the panel.
    */
	@Override
	public boolean actionDestroy(boolean poolJPO) {
		if (dataEntryDialogSC != null){
			// The reused assignment dialog is destroyed with the panel so it does not outlive it.
			dataEntryDialogSC.actionDestroy();
		}
		return super.actionDestroy(poolJPO);
	} // end of method actionDestroy()

	@Override
	public void valueChanged(ListSelectionEvent e) {
		
		try {
            // Contract grids never run the enforced check, so their flag stays at its last value
            // (true by default).
            if (getGridType() == GenericSpecialCharge.DlgType.CUSTOMER) 
			    oneObjectSelected();
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handle(ex);
		}
	}

	public boolean isSpecialChargeEnforced() {
		return isSpecialChargeEnforced;
	}

	public void setSpecialChargeEnforced(boolean isSpecialChargeEnforced) {
		this.isSpecialChargeEnforced = isSpecialChargeEnforced;
	}

	protected void reloadContractProductSettingsCharges() {
	    
	    // Assumes the parent presentation object's parent is a JContract. After the contract
	    // charges change, the first product settings charges panel reloads, and its changed flag
	    // is cleared because the reload is not a user edit.
	    Optional<TreeDialog<? extends PersistentObject>> jContractProductSettingsCharges = ((JContract) this.getParentPresentationObjectGeneric().getParentPresObj()).getCompliancyTreeDialog().getTreePanelComponent().getDataEntryPanelList().stream().filter(p -> p.getPresentationObject() instanceof JContractComponentsProductSettingsCharges).findFirst();
        if (jContractProductSettingsCharges.isPresent()) {
            ((JContractComponentsProductSettingsCharges)jContractProductSettingsCharges.get().getPresentationObject()).reloadCurrentObject();
            jContractProductSettingsCharges.get().getPresentationObject().setSomethingChanged(false);
        }
        
	}
}
