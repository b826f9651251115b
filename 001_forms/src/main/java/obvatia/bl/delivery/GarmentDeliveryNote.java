package obvatia.bl.delivery;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/** A garment delivery note; its scans carry its ID. No date: the scans keep their own. */
public class GarmentDeliveryNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Public fields with no accessors; callers read and write them directly.
	 */
	public Date deliveryDate;
	public int colli;
	public boolean scanContainers;
	public long employeeID;
}
