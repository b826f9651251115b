package obvatia.proxy;

/*
 * STAND-IN for the application server's ScanMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;

import obvatia.bl.garment.FlagOptions;
import obvatia.exceptions.ServerArchipelException;

public class ScanMgr extends AbstractMgr {

	ScanMgr(ServerStore store) {
		super(store);
	}

	/** The display options of the flag types in the dialog with that ID (2 = stockroom shipping). */
	public ArrayList<FlagOptions> getShowFlagsPerDialog(int dialogID) throws ServerArchipelException {
		ArrayList<FlagOptions> options = new ArrayList<>();
		for (FlagOptions fo : store.getAll(FlagOptions.class)) {
			if (fo.getDialogID() == dialogID)
				options.add(fo);
		}
		return options;
	}
}
