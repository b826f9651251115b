package obvatia.scan;

import java.util.EventObject;

/**
 * One scanned (or typed) ID code, fired by the scan panel that received it.
 */
public class ScanEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given, with no trimming or checks.
	 */
	private final String idCode;

	public ScanEvent(Object source, String idCode) {
		super(source);
		this.idCode = idCode;
	}

	/** The scanned ID code. */
	public String getIDCode() {
		return idCode;
	}

	@Override
	public String toString() {
		// Shows the ID code as given, for log output.
		return "ScanEvent[" + idCode + "]";
	}
}
