/*
 * One report server record: active flag, host, description, print port, RMI port and the cluster
 * it belongs to. Setters cover all of them, while only the host and the print port can be read
 * back here.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A report server: the host and ports that print jobs are sent to.
 */
public class ReportServer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false, so a new server is inactive until setActive(true) is called.
	 */
	private boolean active;
	private String hostName;
	private String description;
	private int portNumber;
	private int RMIPortNumber;
	private ReportServerCluster reportServerCluster;

	public ReportServer() {
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public void setRMIPortNumber(int rmiPortNumber) {
		this.RMIPortNumber = rmiPortNumber;
	}

	public void setReportServerCluster(ReportServerCluster reportServerCluster) {
		this.reportServerCluster = reportServerCluster;
	}
}
