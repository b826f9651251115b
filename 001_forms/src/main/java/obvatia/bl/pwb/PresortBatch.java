package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * A presort batch: the part of a batch sorted at one presort station (presort number).
 */
public class PresortBatch extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The batch is held by ID, not as an object.
	 */
	private long batchID;
	private int presortNumber;
	private String description;
	private boolean closed;
	/**
	 * The only field that can be changed on this side; the rest is read-only here.
	 */
	private int lastBoxNumber;

	public PresortBatch() {
	}

	public long getBatchID() {
		return batchID;
	}

	public int getPresortNumber() {
		return presortNumber;
	}

	public String getDescription() {
		return description;
	}

	public boolean isClosed() {
		return closed;
	}

	public int getLastBoxNumber() {
		return lastBoxNumber;
	}

	public void setLastBoxNumber(int lastBoxNumber) {
		this.lastBoxNumber = lastBoxNumber;
	}
}
