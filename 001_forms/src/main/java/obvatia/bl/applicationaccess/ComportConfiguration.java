package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A COM port of a workstation and the serial device (scanner, printer) attached to it.
 */
public class ComportConfiguration extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String portName;
	/**
	 * Its device type code ("PRN", "SCN") tells what this port drives.
	 */
	private SerialDevice serialDevice;

	public ComportConfiguration() {
	}

	public SerialDevice getSerialDevice() {
		return serialDevice;
	}
}
