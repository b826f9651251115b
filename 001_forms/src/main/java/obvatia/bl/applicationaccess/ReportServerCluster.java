package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A group of report servers that print jobs are spread over.
 */
public class ReportServerCluster extends PersistentObject {

	/**
	 * Carries only the OID, row flag and lock info inherited from PersistentObject.
	 */
	private static final long serialVersionUID = 1L;
}
