/*
 * Holds a contract's garment settings, whether automatic sales are allowed and the name-label
 * layout, through plain accessors.
 */
package obvatia.bl.contract;

import obvatia.bl.garment.LabelLayout;

/** Contract component "garment settings". */
public class ContractComponentGrmSettings extends ContractComponent {

	private static final long serialVersionUID = 1L;

	private boolean allowAutomaticSales;
	/**
	 * May be null when no layout is set; the getter returns it as is.
	 */
	private LabelLayout nameLabelLayout;

	public ContractComponentGrmSettings() {
	}

	public boolean isAllowAutomaticSales() {
		return allowAutomaticSales;
	}

	public void setAllowAutomaticSales(boolean allowAutomaticSales) {
		this.allowAutomaticSales = allowAutomaticSales;
	}

	public LabelLayout getNameLabelLayout() {
		return nameLabelLayout;
	}

	public void setNameLabelLayout(LabelLayout nameLabelLayout) {
		this.nameLabelLayout = nameLabelLayout;
	}
}
