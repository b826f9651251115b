package obvatia.newprintingengine;

/*
 * STAND-IN for the client's printing engine, which sends reports to the report server cluster of the workstation
 * for printing. Here it keeps the configuration it is given and records every print job (report file name,
 * parameters, dialog code, copies, workstation) in the journal "print" of the stand-in server's store
 * (ProxyAppServer.getInstance().getStore().getJournal("print")); it prints nothing.
 */

import java.util.LinkedHashMap;
import java.util.Map;

import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.ReportServerCluster;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.proxy.ProxyAppServer;

public class PrintingEngineManager {

	/** Journal kind under which the print jobs are recorded in the server store. */
	public static final String JOURNAL = "print";

	private static PrintingEngineManager instance;

	private int zoom = 100;
	private DbLoggingInfo dbLoggingInfo;
	private String reportServerHost;
	private String reportServerName;
	private ReportServerCluster workstationCluster;

	/** The user written with each print job (the workstation and business unit are not kept). */
	public static class DbLoggingInfo {

		private final String userName;

		public DbLoggingInfo(String userName, String workstationCode, String businessUnitCode) {
			this.userName = userName;
		}

		public String getUserName() {
			return userName;
		}
	}

	private PrintingEngineManager() {
	}

	public static synchronized PrintingEngineManager getInstance() {
		if (instance == null)
			instance = new PrintingEngineManager();
		return instance;
	}

	/** Takes the configuration of the printing engine (previewer zoom, logging, charset, default report server). */
	public void initializeConfiguration(ProxyAppServer proxy, int zoomLevelPreviewer, boolean reportServerClusterLogging, boolean tsApplication,
			String exportCharset, DbLoggingInfo dbLoggingInfo, ReportServer defaultReportServer, String reportServerHost, int reportServerPort) throws Exception {
		this.zoom = zoomLevelPreviewer;
		this.dbLoggingInfo = dbLoggingInfo;
		this.reportServerHost = reportServerHost;
	}

	public void setWorkstationCluster(ReportServerCluster cluster) {
		this.workstationCluster = cluster;
	}

	/** The report server cluster at the index: 0 is the workstation's cluster; there is no other. */
	public ReportServerCluster getDefaultReportServerCluster(int index) {
		return index == 0 ? workstationCluster : null;
	}

	public void setReportServerName(String reportServerName) {
		this.reportServerName = reportServerName;
	}

	/** The current zoom of the print previewer. */
	public int getZoom() {
		return zoom;
	}

	/**
	 * Prints the report on the printer configured for the workstation and dialog code. Here the job is recorded in
	 * the journal "print" of the server store; true when it was recorded.
	 */
	public boolean doPrintConfigured(ReportEngineNew ren, String reportFileName, int printMode, String dialogCode, boolean preview, int noOfCopies, Workstation ws)
			throws Exception {
		Map<String, Object> job = new LinkedHashMap<>();
		job.put("report", reportFileName);
		job.put("parameters", ren.getParameters());
		job.put("dialogCode", dialogCode);
		job.put("printMode", printMode);
		job.put("preview", preview);
		job.put("copies", noOfCopies);
		job.put("reportCopies", ren.getNoOfCopies());
		job.put("workstation", ws == null ? null : ws.getCode());
		job.put("user", dbLoggingInfo != null ? dbLoggingInfo.getUserName()
				: ProxyAppServer.getInstance().getSysUserProfile() != null ? ProxyAppServer.getInstance().getSysUserProfile().getName() : null);
		job.put("reportServer", reportServerName != null ? reportServerName : reportServerHost);
		ProxyAppServer.getInstance().getStore().record(JOURNAL, job);
		return true;
	}
}
