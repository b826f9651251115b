package obvatia.forms.contract;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import obvatia.bl.contract.Contract;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObjectForCompliancy;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Contract component "Charges": whether special charges outside the contract are allowed, whether
 * a contract charge enables BillAssure, and the grid of the contract's special charges.
 */
public class JContractComponentsProductSettingsCharges extends JABSPresentationObjectForCompliancy<Contract> {

	private static final long serialVersionUID = 1L;

	// Built by jbInit during the super constructor: no initializers.
	private JABSCheckBox cbAllowNonContractSpecCharge;
	private JABSCheckBox cbBillAssure;
	private ContractSpecialChargeTable specialChargeTable;

	public JContractComponentsProductSettingsCharges() {
	}

	@Override
	protected void jbInit() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
		cbAllowNonContractSpecCharge = new JABSCheckBox(res.getString("cbAllowNonContractSpecCharge"));
		// Toggling the box marks the form changed so that store runs.
		cbAllowNonContractSpecCharge.addActionListener(e -> setSomethingChanged(true));
		cbBillAssure = new JABSCheckBox(res.getString("cbBillAssure"));
		// Display only: the box is never mapped back to the contract. It is derived from the
		// special charges in mapObjectToScreen.
		cbBillAssure.setEnabled(false);
		specialChargeTable = new ContractSpecialChargeTable(this);
		ABSGridBagPanel panel = new ABSGridBagPanel();
		panel.addFilledComponent(new JABSFaddingLabel(res.getString("flCharges"), null), 1, 1, 2, 1, GridBagConstraints.HORIZONTAL);
		panel.addComponent(cbAllowNonContractSpecCharge, 2, 1);
		panel.addComponent(cbBillAssure, 3, 1);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
		add(specialChargeTable, BorderLayout.CENTER);
	}

	@Override
	protected void mapObjectToScreen(Contract contract) {
		if (contract == null)
			return;
		cbAllowNonContractSpecCharge.setSelected(contract.isAllowNonContractSpecCharge());
		// Checked when at least one special charge enables BillAssure. A contract without special
		// charges leaves it unchecked.
		cbBillAssure.setSelected(contract.getAllSpecialCharges().stream().anyMatch(sc -> sc.isEnableBillAssure()));
		// In view mode the grid gets access level 1, whatever the form's own level is.
		specialChargeTable.setAccessLevel(getMode() == MODE_VIEW ? 1 : getAccessLevel());
		specialChargeTable.populate();
	}

	@Override
	protected void mapScreenToObject(Contract contract) {
		if (contract != null)
			contract.setAllowNonContractSpecCharge(cbAllowNonContractSpecCharge.isSelected());
	}

	/** Stores the flag on the contract as the server holds it (its special charges are stored by the grid). */
	@Override
	public void store() throws Exception {
		// The contract is read fresh and only the flag is copied onto it. Every other field goes
		// back as the server holds it, not as this form's copy holds it.
		Contract stored = ProxyAppServer.getInstance().getContractMgr().genericLoad(getCurrentObject().getID(), Contract.class);
		stored.setAllowNonContractSpecCharge(getCurrentObject().isAllowNonContractSpecCharge());
		ProxyAppServer.getInstance().getContractMgr().genericUpdate(stored);
	}

	/** The contract exists already: creating the component stores it. */
	@Override
	public void create() throws Exception {
		store();
	}

	/** Reloads the contract from the server and shows it again (after its special charges changed). */
	public void reloadCurrentObject() {
		// An ID of 0 or below has nothing on the server to reload from.
		if (getCurrentObject() == null || getCurrentObject().getID() <= 0)
			return;
		try {
			setCurrentObject(ProxyAppServer.getInstance().getContractMgr().genericLoad(getCurrentObject().getID(), Contract.class));
		} catch (Exception e) {
			// On a load error the current object stays as it was.
			ExceptionHandler.handle(e);
		}
	}
}
