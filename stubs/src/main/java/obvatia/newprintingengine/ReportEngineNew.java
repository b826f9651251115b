package obvatia.newprintingengine;

/*
 * STAND-IN for the report engine of the printing engine (a report definition with its parameters, printed by the
 * report server). Here it only holds the report file name, the parameters and the copy count, which
 * PrintingEngineManager records as the print job; nothing is rendered or printed.
 */

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportEngineNew {

	private final String reportFileName;
	private final Map<String, String> parameters = new LinkedHashMap<>();
	private int noOfCopies = 1;

	public ReportEngineNew(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	public String getReportFileName() {
		return reportFileName;
	}

	/** Sets a report parameter, e.g. "{?PARAM_PLANT}". */
	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	/** The parameters in the order they were set. */
	public Map<String, String> getParameters() {
		return new LinkedHashMap<>(parameters);
	}

	public int getNoOfCopies() {
		return noOfCopies;
	}

	public void setNoOfCopies(int noOfCopies) {
		this.noOfCopies = noOfCopies;
	}
}
