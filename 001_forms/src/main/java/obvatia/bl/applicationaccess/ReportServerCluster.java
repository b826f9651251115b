package obvatia.bl.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;

/**
 * A group of report servers that print jobs are spread over.
 */
public class ReportServerCluster extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private List<ReportServer> reportServers = new ArrayList<>();

	public ReportServerCluster() {
	}

	public ReportServerCluster(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
