package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** Extra settings of a workstation: 0 = delivery-note date read-only, 1 = editable but not in the past, other = free. */
public class WorkstationExtraInfo extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int allowChangeGDNDelDate;

	public WorkstationExtraInfo() {
	}

	/**
	 * Only 0 and 1 restrict the date; every other value leaves it free.
	 */
	public int getAllowChangeGDNDelDate() {
		return allowChangeGDNDelDate;
	}
}
