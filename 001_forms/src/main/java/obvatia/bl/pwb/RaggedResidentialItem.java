package obvatia.bl.pwb;

import java.sql.Timestamp;

/**
 * A unique residential item taken out of circulation (ragged): its label was cleared.
 */
public class RaggedResidentialItem extends UniqueResidentialItem {

	private static final long serialVersionUID = 1L;

	/**
	 * A JDBC timestamp, so the time of day is kept along with the date.
	 */
	private Timestamp raggedDate;

	public RaggedResidentialItem() {
	}

	public void setRaggedDate(Timestamp raggedDate) {
		this.raggedDate = raggedDate;
	}
}
