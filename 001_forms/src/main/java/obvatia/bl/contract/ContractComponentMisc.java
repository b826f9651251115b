/*
 * Holds a contract's miscellaneous settings through plain accessors; the contract ID comes from
 * ContractComponent.
 */
package obvatia.bl.contract;

import obvatia.bl.mobile.MAATemplateHeader;

/** Contract component "miscellaneous": customer relation, soil count, internet ordering, auto-soil and access template. */
public class ContractComponentMisc extends ContractComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * An int code rather than a boolean, so more than two values can be stored; the meaning of
	 * each value is not defined here.
	 */
	private int customerRelated;
	private boolean soilCount;
	private boolean internetOrdering;
	/**
	 * A primitive double, so an unset percentage reads as 0.0, not null.
	 */
	private double autoSoilPercentage;
	/**
	 * An object reference that is null until a template is set.
	 */
	private MAATemplateHeader accessTemplate;

	public ContractComponentMisc() {
	}

	public int getCustomerRelated() {
		return customerRelated;
	}

	public void setCustomerRelated(int customerRelated) {
		this.customerRelated = customerRelated;
	}

	public boolean isSoilCount() {
		return soilCount;
	}

	public void setSoilCount(boolean soilCount) {
		this.soilCount = soilCount;
	}

	public boolean isInternetOrdering() {
		return internetOrdering;
	}

	public void setInternetOrdering(boolean internetOrdering) {
		this.internetOrdering = internetOrdering;
	}

	public double getAutoSoilPercentage() {
		return autoSoilPercentage;
	}

	public void setAutoSoilPercentage(double autoSoilPercentage) {
		this.autoSoilPercentage = autoSoilPercentage;
	}

	public MAATemplateHeader getAccessTemplate() {
		return accessTemplate;
	}

	public void setAccessTemplate(MAATemplateHeader accessTemplate) {
		this.accessTemplate = accessTemplate;
	}
}
