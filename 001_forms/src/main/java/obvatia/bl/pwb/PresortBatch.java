package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * A presort batch: the part of a batch sorted at one presort station (presort number).
 */
public class PresortBatch extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long batchID;
	private int presortNumber;
	private String description;
	private boolean closed;
	private int lastBoxNumber;

	public PresortBatch() {
	}

	public PresortBatch(long id) {
		super(id);
	}

	public long getBatchID() {
		return batchID;
	}

	public void setBatchID(long batchID) {
		this.batchID = batchID;
	}

	public int getPresortNumber() {
		return presortNumber;
	}

	public void setPresortNumber(int presortNumber) {
		this.presortNumber = presortNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public int getLastBoxNumber() {
		return lastBoxNumber;
	}

	public void setLastBoxNumber(int lastBoxNumber) {
		this.lastBoxNumber = lastBoxNumber;
	}
}
