package obvatia.bl.garment;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;

/**
 * A scan of a garment at a workstation.
 */
public class GarmentScan extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long garmentID;
	private long workstationID;
	private int scanType;
	/**
	 * A Timestamp, so the scan keeps its time of day, not just the date.
	 */
	private Timestamp scanDate;

	public GarmentScan() {
	}

	public long getGarmentID() {
		return garmentID;
	}

	public void setGarmentID(long garmentID) {
		this.garmentID = garmentID;
	}

	public void setWorkstationID(long workstationID) {
		this.workstationID = workstationID;
	}

	/**
	 * Compare with STOCKROOM_SHIPPING to find the garments scanned out in stockroom shipping.
	 */
	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public void setScanDate(Timestamp scanDate) {
		this.scanDate = scanDate;
	}

	/** Scan type of a garment scanned out in stockroom shipping. */
	public static final int STOCKROOM_SHIPPING = 1;
}
