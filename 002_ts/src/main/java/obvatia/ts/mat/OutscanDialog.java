package obvatia.ts.mat;

import obvatia.bl.delivery.Route;
import obvatia.bl.garment.Mat;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.MainApplicationTS;
import obvatia.ts.TSSettings;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Outscan of mats: mode 1 books each scanned mat out of storage, mode 2 loads it on the route chosen
 * in the route box (preset with the given route, if any).
 */
public class OutscanDialog extends MatScanDialog {

	private static final long serialVersionUID = 1L;

	/** Mode: out of storage. */
	public static final int MODE_FROM_STORAGE = 1;
	/** Mode: out per route. */
	public static final int MODE_PER_ROUTE = 2;

	private final int mode;

	public OutscanDialog(MainApplicationTS owner, Route route, int mode) throws ServerArchipelException {
		// In per-route mode all routes are loaded before super() runs. A server error there makes
		// the constructor throw.
		super(owner, mode == MODE_PER_ROUTE ? "btnOutscanPerRoute_Text" : "btnOutscanFromStorage_Text", "lblRoute",
				mode == MODE_PER_ROUTE ? new JComboBox<>(new Vector<>(ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, Route.class))) : null);
		this.mode = mode;
		// extraField is non-null only in MODE_PER_ROUTE.
		if (extraField != null) {
			extraField.setName("cbRoute");
			extraField.setFont(TSSettings.TEXT_FIELD_FONT);
			// On a non-editable combo the preset takes effect only when an equal route is in the
			// list.
			if (route != null)
				((JComboBox<?>) extraField).setSelectedItem(route);
		}
	}

	@Override
	protected Mat bookMat(String code) throws ServerArchipelException {
		Route route = extraField == null ? null : (Route) ((JComboBox<?>) extraField).getSelectedItem();
		// This is refused before any server call. The message shows as a scan error through getPO.
		if (mode == MODE_PER_ROUTE && route == null)
			throw new ServerArchipelException(res.getString("msgNoRoute"));
		// Out of storage sends route ID 0.
		return ProxyAppServer.getInstance().getGarmentMgr().outscanMat(code, mode, route == null ? 0 : route.getID());
	}
}
