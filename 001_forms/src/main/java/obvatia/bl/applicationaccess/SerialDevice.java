package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A serial device type: its device type code tells what it is ("PRN" = serial printer, "SCN" = scanner).
 */
public class SerialDevice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String devicetype;

	public SerialDevice() {
	}

	/**
	 * Compare with "PRN" or "SCN". It may be null when no type is set.
	 */
	public String getDevicetype() {
		return devicetype;
	}
}
