package obvatia.bl;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Root of every business object: the database OID, the row state flag and the lock info
 * (user and timestamp of the last change). Two objects of the same class are equal when
 * they carry the same stored OID.
 */
public abstract class PersistentObject implements Serializable {

	private static final long serialVersionUID = 1L;

	protected long id;
	/**
	 * A blank flag is the state of a new object until a flag is set.
	 */
	protected char dbFlag = ' ';
	protected long systemUserID;
	protected Timestamp timestamp;

	public PersistentObject() {
	}

	public PersistentObject(long id) {
		this.id = id;
	}

	public long getID() {
		return id;
	}

	public void setID(long id) {
		this.id = id;
	}

	public char getDbFlag() {
		return dbFlag;
	}

	public void setDbFlag(char dbFlag) {
		this.dbFlag = dbFlag;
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

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || obj.getClass() != getClass())
			return false;
		PersistentObject other = (PersistentObject) obj;
		// An OID of 0 counts as unsaved. Two unsaved objects are equal only when they are the same
		// instance, and a subclass never equals its parent class.
		return id != 0 && id == other.id;
	}

	@Override
	public int hashCode() {
		// Unsaved objects hash by identity, in step with equals. Changing the ID of an object held
		// in a hash set or map changes its hash, so it can no longer be found.
		return id != 0 ? Long.hashCode(id) : System.identityHashCode(this);
	}
}
