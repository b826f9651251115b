package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * One parameter row of a report run: the key of the record to print (e.g. a client delivery
 * note ID), the copy number and an extra string value. The server groups the rows of one run
 * under its report-run ID.
 */
public class ReportParam extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long reportRunID;
	private long longValue;
	private int copyNumber;
	private String stringValue;

	/** A row for the record with that ID. */
	public ReportParam(long longValue) {
		this.longValue = longValue;
	}

	public long getReportRunID() {
		return reportRunID;
	}

	public void setReportRunID(long reportRunID) {
		this.reportRunID = reportRunID;
	}

	public void setCopyNumber(int copyNumber) {
		this.copyNumber = copyNumber;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}
}
