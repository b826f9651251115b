/*
 * One workstation's settings as loaded from the server. ABSClientUtils.retrieveSettings finds it
 * by code, takes its plant department as the current one, uses its business unit when the user has
 * none, and falls back to its plant's language last.
 */
package obvatia.bl.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.bl.plant.PlantDepartment;

/** Settings of one workstation (PC or touch screen): business unit, plant, devices and delivery-note options. */
public class Workstation extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Matched with an EQUAL condition against the Workstation key of absclient.properties;
	 * retrieveSettings takes the first hit.
	 */
	private String code;
	private String description;
	private BusinessUnit businessUnit;
	private Plant plant;
	private PlantDepartment plantDepartment;
	private String plcIPAddress;
	private int plcPortNumber;
	/**
	 * Starts empty, and the getter returns the stored list, so callers see and change the same COM
	 * port entries.
	 */
	private List<ComportConfiguration> comportConfigurations = new ArrayList<>();
	private ReportServerCluster reportServerCluster;
	private boolean delNoteReqEmployeeNumber;
	private boolean printContainerSticker;
	private boolean allowScanContainers;
	private WorkstationExtraInfo workstationExtraInfo;

	public Workstation() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public Plant getPlant() {
		return plant;
	}

	public PlantDepartment getPlantDepartment() {
		return plantDepartment;
	}

	public String getPlcIPAddress() {
		return plcIPAddress;
	}

	public int getPlcPortNumber() {
		return plcPortNumber;
	}

	public void setPlcPortNumber(int plcPortNumber) {
		this.plcPortNumber = plcPortNumber;
	}

	public List<ComportConfiguration> getComportConfigurations() {
		return comportConfigurations;
	}

	public boolean isDelNoteReqEmployeeNumber() {
		return delNoteReqEmployeeNumber;
	}

	public boolean isPrintContainerSticker() {
		return printContainerSticker;
	}

	public boolean isAllowScanContainers() {
		return allowScanContainers;
	}

	public ReportServerCluster getReportServerCluster() {
		return reportServerCluster;
	}

	public WorkstationExtraInfo getWorkstationExtraInfo() {
		return workstationExtraInfo;
	}

	/**
	 * Joins code and description with a space; a missing value prints as "null", e.g. "null null"
	 * for a new workstation.
	 */
	@Override
	public String toString() {
		return code + " " + description;
	}
}
