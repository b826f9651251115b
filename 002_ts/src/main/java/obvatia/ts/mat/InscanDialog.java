package obvatia.ts.mat;

import obvatia.bl.garment.Mat;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.MainApplicationTS;

/**
 * Inscan of mats: each scanned mat is booked as received in the current plant department.
 */
public class InscanDialog extends MatScanDialog {

	private static final long serialVersionUID = 1L;

	public InscanDialog(MainApplicationTS owner) {
		super(owner, "btnInscan_Text", null, null);
	}

	@Override
	protected Mat bookMat(String code) throws ServerArchipelException {
		// The department is read from the current settings at each scan, not when the dialog is
		// built.
		return ProxyAppServer.getInstance().getGarmentMgr().inscanMat(code, ABSSettings.getCurrentPlantDepartment().getID());
	}
}
