/*
 * Builds and runs a Swing panel that edits a contract's garment settings: an automatic-sales flag
 * and an optional printed name label layout with its price. jbInit must load the resource bundle
 * before initialize builds the widgets, then lays them out in a grid bag panel. mapObjectToScreen
 * fills the widgets from the component and decides from the mode whether the name label checkbox
 * starts ticked. The checkbox and combo listeners then keep the layout combo and price field
 * enabled, cleared or refreshed. mapScreenToObject copies only the sales flag and the layout back,
 * and store and create hand the current object to the contract manager.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractComponentGrmSettings;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.Currency;
import obvatia.bl.garment.LabelLayout;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.JABSPriceTable;
import obvatia.forms.garment.LabelLayoutComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSCompliancyCheckBox;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObjectForCompliancy;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.List;

import javax.swing.UIManager;

/**
 * Class that handles the contract components product related settings
 */
public class JContractComponentsProductSettingsSettings extends JABSPresentationObjectForCompliancy<ContractComponentGrmSettings> {

	/**
	 * Loaded lazily in jbInit; initialize reads strings from it, so it must be set before
	 * initialize runs.
	 */
	private ABSResourceBundle res;

	/**
	 * Header label of the garment settings section
	 */
	private JABSFaddingLabel flGarmentSettings;

	private JABSCompliancyLabel lblAllowAutomaticSales;
	private JABSCompliancyCheckBox cbAllowAutomaticSales;

	private JABSCompliancyLabel lblPrintedNameLabel;
	private JABSCheckBox cbPrintedNameLabel;
	private LabelLayoutComboBox cmbNameLabelLayout;
	/**
	 * Price of the selected name label layout; it is enabled only while the printed name label
	 * checkbox is ticked and the layout is editable.
	 */
	private JABSPriceField txtNameLabelLayoutPrice;
	/**
	 * Class constructor
	 */
	public JContractComponentsProductSettingsSettings() {
		this.setCurrentObject(new ContractComponentGrmSettings());
	}
	/**
	 * Class constructor
	 * @param dataEntryFormIC data entry form that will hold the component
	 */
	public JContractComponentsProductSettingsSettings(final DataEntryFormIC dataEntryFormIC) {
		super(dataEntryFormIC);
		this.setCurrentObject(new ContractComponentGrmSettings());
	}
	/**
	 * Method that creates and initializes the screen components
	 */
	@Override
	protected void jbInit() {			
		// The bundle is loaded only once, so calling jbInit again reuses it.
		if (res == null) {
			res = ABSResourceBundle.getBundle("ContractComponents_Res");
		}
		this.initialize();
		final ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		int line = 1;
		// The header fills row 1 across five columns; row 2 holds the automatic sales pair, and
		// row 3 puts label, checkbox, layout combo and price in columns 1 to 4.
		gridBagPanel.addFilledComponent(this.flGarmentSettings, line++, 1, 5, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addComponent(this.lblAllowAutomaticSales, line, 1);
		gridBagPanel.addComponent(this.cbAllowAutomaticSales, line++, 2);
		
		gridBagPanel.addComponent(this.lblPrintedNameLabel, line, 1);
		gridBagPanel.addComponent(this.cbPrintedNameLabel, line, 2);
		gridBagPanel.addComponent(this.cmbNameLabelLayout, line, 3);
		gridBagPanel.addComponent(this.txtNameLabelLayoutPrice, line++, 4);
		this.setLayout(new BorderLayout());
		this.add(gridBagPanel, BorderLayout.NORTH);
	}
	private void initialize() {
		this.flGarmentSettings = new JABSFaddingLabel(
			res.getString("flGarmentSettings"),
			UIManager.getFont("FaddingLabel.font"));
		this.lblAllowAutomaticSales = new JABSCompliancyLabel();
		this.lblAllowAutomaticSales.setName("lblAllowAutomaticSales");
		this.cbAllowAutomaticSales 
			= new JABSCompliancyCheckBox(IContractFields.FIELDS.CB_ALLOW_AUTOMATIC_SALES.getName());
		this.cbAllowAutomaticSales.setText(res.getString("cbAllowAutomaticSales"));
		this.lblAllowAutomaticSales.setCompliancyLabelFor(this.cbAllowAutomaticSales);
		//Name label price field
		this.txtNameLabelLayoutPrice = new JABSPriceField(this) {
			@Override
			public JABSPriceTable createDialog() {
				return super.createDialogWithNoLinkActionToButtonDelete();
			}

			@Override
			public PersistentObject getParentPO() {
				return parentPO;
			}

			@Override
			public List getAllPricesToPopulatePriceTable() {
				return getAllDefinedPrices();
			}
		};
		this.txtNameLabelLayoutPrice.setOptimizePriceField(false);
		this.txtNameLabelLayoutPrice.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		this.txtNameLabelLayoutPrice.setPriceType("CONTRACTNAMELABELLAYOUTPRICE");
		this.lblPrintedNameLabel = new JABSCompliancyLabel();
		this.lblPrintedNameLabel.setName("lblPrintedNameLabel");
		this.cmbNameLabelLayout = LabelLayoutComboBox.createComboBox(2);
		this.cmbNameLabelLayout.setNotNull(false);
		this.cmbNameLabelLayout.setName(IContractFields.FIELDS.CMB_NAME_LABEL_LAYOUT.getName());
		this.cmbNameLabelLayout.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Each selection change in the layout combo reloads the price for the new layout and
		// re-evaluates the price field's enabled state.
		this.cmbNameLabelLayout.addActionListener(ev -> this.refreshLabelLayoutPrice());
		this.lblPrintedNameLabel.setCompliancyLabelFor(this.cmbNameLabelLayout);
		this.cbPrintedNameLabel = new JABSCheckBox();
		this.cbPrintedNameLabel.setName("cbPrintedNameLabel");
		this.cbPrintedNameLabel.setText(this.res.getString("cbPrintedNameLabel"));
		// Action listeners react to user clicks; the setSelected calls in mapObjectToScreen do not
		// fire ActionEvents, so loading data does not clear the combo or price.
		this.cbPrintedNameLabel.addActionListener(ev -> this.actionCbPrintedNameLabelChanged());
	}
	/**
	 * Method to map the objects data to screen
	 */
	@Override
	protected void mapObjectToScreen(final ContractComponentGrmSettings ccgs) {
		// Without a parent the later casts to Contract in refreshLabelLayoutPrice would fail, so
		// nothing is mapped.
		if(ccgs == null || this.getParentObject() == null) {
			return;
		}
		this.cbAllowAutomaticSales.setSelected(ccgs.isAllowAutomaticSales());
		this.cmbNameLabelLayout.setSelectedItem(ccgs.getNameLabelLayout());
		// The checkbox is ticked only in modify and view modes when a layout is stored; in every other
		// mode it starts unticked even if a layout exists.
		if((this.getMode() != MODE_MODIFY 
				&& this.getMode() != MODE_VIEW)
				|| this.cmbNameLabelLayout.getSelectedItem() == null) {
			this.cbPrintedNameLabel.setSelected(false);
		} else {
			this.cbPrintedNameLabel.setSelected(true);
		}
		// Example: modify mode, access level 0, stored layout gives a ticked box and an enabled
		// combo; the same data in view mode gives a ticked box but a disabled combo.
		this.cmbNameLabelLayout.setEnabled(this.cbPrintedNameLabel.isSelected() && this.isLabelLayoutEditable());
		//Screen appearance
		this.refreshLabelLayoutPrice();
	}
	private void refreshLabelLayoutPrice() {
		// The price lookup needs a layout and the contract currency, so with no layout selected
		// only the enabled state and fraction digits are updated.
		if(this.cmbNameLabelLayout.getSelectedItem() != null) {
			this.txtNameLabelLayoutPrice.refreshSpecificCustomer((LabelLayout)this.cmbNameLabelLayout.getSelectedItem()
				, ((Contract)this.getParentObject()).getCurrency()); 
		}
		this.txtNameLabelLayoutPrice.setEnabled(this.cbPrintedNameLabel.isSelected() && this.isLabelLayoutEditable());
		final Currency currency = ((Contract)this.getParentObject()).getCurrency();
		// The price shows as many decimals as the contract currency defines, e.g. 2 decimals gives
		// two fraction digits; with no currency the previous digit count stays.
		if (currency != null) {
			this.txtNameLabelLayoutPrice.setFractionDigits(((Contract)this.getParentObject()).getCurrency().getDecimals());
		}
		this.txtNameLabelLayoutPrice.setParentPO(this.getParentObject());
	}
	/**
	 * Method to map the objects data from screen
	 */
	@Override
	protected void mapScreenToObject(final ContractComponentGrmSettings ccgs) {
		// The price field is not copied here; only the flag and whatever layout the combo holds
		// are written, which after unticking the checkbox is what clearField left.
		if(ccgs == null || this.getParentObject() == null) {
			return;
		}
		ccgs.setAllowAutomaticSales(this.cbAllowAutomaticSales.isSelected());
		ccgs.setNameLabelLayout((LabelLayout)this.cmbNameLabelLayout.getSelectedItem());
	}
	/**
	 * Method to store the data of the product settings component
	 */
	@Override
	public void store() throws Exception {
		ProxyAppServer.getInstance().getContractMgr().storeContractComponents(this.getCurrentObject());
	}
	/**
	 * Method to create the data of the product settings component
	 */
	@Override
	public void create() throws Exception {
		ProxyAppServer.getInstance().getContractMgr().createContractComponents(
			this.getCurrentObject());
	}
	/** The label layout and its price may be edited only with full access and outside view mode. */
	private boolean isLabelLayoutEditable() {
		return this.getAccessLevel() == 0 && this.getMode() != MODE_VIEW;
	}
	private void actionCbPrintedNameLabelChanged() {
		// Ticking enables the combo when editable and preselects the default layout, whose change
		// triggers the price refresh; unticking disables and clears both combo and price.
		if(this.cbPrintedNameLabel.isSelected()) {
			//Screen appearance
			this.cmbNameLabelLayout.setEnabled(this.isLabelLayoutEditable());
			this.cmbNameLabelLayout.setDefaultLabelLayout();
		} else {
			this.cmbNameLabelLayout.setEnabled(false);
			this.cmbNameLabelLayout.clearField();
			this.txtNameLabelLayoutPrice.setEnabled(false);
			this.txtNameLabelLayoutPrice.clearField();
		}
	}
}
