/*
 * Carries the last-change user and timestamp on their own, the same pair PersistentObject keeps,
 * but without an OID or row flag.
 */
package obvatia.bl;

import java.io.Serializable;
import java.sql.Timestamp;

/** Lock info (last user and timestamp) of a database row. */
public class POUpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields stay 0 and null until set, the defaults of their types.
	 */
	private long systemUserID;
	private Timestamp timestamp;

	public POUpdateInfo() {
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
}
