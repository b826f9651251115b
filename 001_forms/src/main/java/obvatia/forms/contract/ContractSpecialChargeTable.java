package obvatia.forms.contract;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.contract.Contract;
import obvatia.forms.customer.CustomerSpecialChargesTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The special charges of a contract: the customer special-charge grid working on the contract of its
 * parent form (a contract component whose object or parent object is the {@link Contract}).
 */
public class ContractSpecialChargeTable extends CustomerSpecialChargesTable {

	private static final long serialVersionUID = 1L;

	public ContractSpecialChargeTable(JABSPresentationObject parentForm) {
		super(false, 40, false, true, false, false);
		setTitle(ABSResourceBundle.getBundle("ContractComponents_Res").getString("titleContractSpecialCharges"));
		// Removed rows are deleted in the database, through deleteRecord.
		setDelFromDatabase(true);
		setParentPresentationObject(parentForm);
		if (parentForm != null)
			setAccessLevel(parentForm.getMode() == JABSPresentationObject.MODE_VIEW ? 1 : parentForm.getAccessLevel());
	}

	/** The contract of the parent form, or null. */
	public Contract getContract() {
		JABSPresentationObject parent = getParentPresentationObject();
		if (parent == null)
			return null;
		// The parent's own object is preferred; its parent object is the fallback.
		if (parent.getCurrentObject() instanceof Contract)
			return (Contract) parent.getCurrentObject();
		return parent.getParentObject() instanceof Contract ? (Contract) parent.getParentObject() : null;
	}

	public long getContractID() {
		Contract contract = getContract();
		// 0 when there is no contract, so populate loads nothing.
		return contract != null ? contract.getID() : 0;
	}

	/** A contract grid has no customer as parent object; it works on {@link #getContract()}. */
	@Override
	public PersistentObject getParentObject() {
		// Always null, whatever the parent form holds.
		return null;
	}

	/** Loads the special charges stored with the contract. */
	@Override
	public void populate() {
		// Stays empty when the contract is unsaved or loading fails, so the grid is cleared rather
		// than keeping stale rows.
		List<?> rows = new ArrayList<>();
		try {
			if (getContractID() > 0)
				rows = ProxyAppServer.getInstance().getContractMgr().genericLoad(getContractID(), Contract.class).getAllSpecialCharges();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		((ABSPOChildTableModel) tableModel).populate(rows);
	}

	/** Stores the contract's charges without this one and rebuilds the contract's special charge prices. */
	@Override
	public void deleteRecord(long id) throws Exception {
		// The whole set is replaced by the grid's rows minus the deleted ID. Unsaved grid edits to
		// other rows are stored too.
		List<Object> remaining = new ArrayList<>();
		for (Object row : tableModel.getDataArray()) {
			if (((SpecialCharge) row).getID() != id)
				remaining.add(row);
		}
		ProxyAppServer.getInstance().getContractMgr().storeAllContractSpecialCharges(getContractID(), remaining);
		// Runs after the charges are stored, so the prices are rebuilt from the reduced set.
		ProxyAppServer.getInstance().getContractMgr().saveAllGeneralContractPrices(10, new Contract(getContractID()), null);
	}
}
