package obvatia.ts.mat;

import obvatia.bl.garment.Mat;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.MainApplicationTS;
import obvatia.ts.TextFieldTS;

/**
 * Storage scan: each scanned mat of the plant is booked into storage at the location in the
 * location field (none when it is empty).
 */
public class StorageScanDialog extends MatScanDialog {

	private static final long serialVersionUID = 1L;

	public StorageScanDialog(MainApplicationTS owner) {
		super(owner, "btnStorageScan_Text", "lblLocation", new TextFieldTS());
		extraField.setName("txtLocation");
	}

	@Override
	protected Mat bookMat(String code) throws ServerArchipelException {
		// The text is trimmed, so a location of only spaces is sent as null (no location).
		String location = ((TextFieldTS) extraField).getText().trim();
		return ProxyAppServer.getInstance().getGarmentMgr().storeMat(code, location.isEmpty() ? null : location);
	}
}
