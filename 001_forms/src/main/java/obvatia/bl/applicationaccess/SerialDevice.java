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

	public SerialDevice(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDevicetype() {
		return devicetype;
	}
}
