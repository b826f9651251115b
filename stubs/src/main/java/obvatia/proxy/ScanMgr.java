package obvatia.proxy;

/*
 * STAND-IN for the application server's ScanMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.GarmentDeliveryNote;
import obvatia.bl.garment.FlagOptions;
import obvatia.dto.delivery.DTODeliveryScan;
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

	/** Makes a garment delivery note of the scans: they get its ID and, when given, its date. */
	public GarmentDeliveryNote generateGarmentDeliveryNote(List<DTODeliveryScan> scans, Date date,
			int colli, boolean scanContainers, long employeeID) throws ServerArchipelException {
		GarmentDeliveryNote note = new GarmentDeliveryNote();
		note.deliveryDate = date;
		note.colli = colli;
		note.scanContainers = scanContainers;
		note.employeeID = employeeID;
		genericCreate(note);
		for (DTODeliveryScan s : scans) {
			s = genericLoad(s.getID(), DTODeliveryScan.class);
			s.deliveryNoteID = note.getID();
			if (date != null)
				s.deliveryDate = date;
			genericUpdate(s);
		}
		return note;
	}
}
