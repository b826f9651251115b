package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * The PLC set-up of a workstation (the PLC that its conveyor or sorter signals come from).
 */
public class PLCConfiguration extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Refers to its workstation by OID, not by the Workstation object.
	 */
	private long workstationID;
	private String description;

	public PLCConfiguration() {
	}

	public long getWorkstationID() {
		return workstationID;
	}
}
