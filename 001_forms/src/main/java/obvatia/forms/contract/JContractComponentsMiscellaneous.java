package obvatia.forms.contract;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.LicenseModuleAvailable;
import obvatia.bl.applicationaccess.SystemSettingValue;
import obvatia.bl.contract.ContractComponentMisc;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.forms.mobile.MobileApplicationAccessTemplateDialog;
import obvatia.forms.mobile.MobileApplicationAccessTemplatesComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSCompliancyRBBtnGroupModel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSCompliancyCheckBox;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSCompliancyRealTextField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObjectForCompliancy;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.util.Optional;

/**
 * Swing panel for the miscellaneous contract settings: customer relation, soil count, internet
 * ordering, auto-soil percentage and, when licensed, a mobile access template.
 */
public class JContractComponentsMiscellaneous extends JABSPresentationObjectForCompliancy<ContractComponentMisc> {
	private transient ABSResourceBundle res;
	
	private JABSFaddingLabel flMiscellaneous;
	private JABSCompliancyLabel lblCustomerRelated;
	private ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox cmbCustomerRelated;
	private JABSCompliancyLabel lblSoilCount;
	private JABSCompliancyCheckBox cbSoilCount;
	private JABSCompliancyLabel lblInternetOrdering;
	private JABSCompliancyCheckBox cbInternetOrdering;
	protected JABSCheckBox cbAutoSoil;
	private JABSCompliancyLabel lblAutoSoil;
	protected JABSCompliancyRealTextField txtAutoSoil;	//Mantener 1 decimal ... -> ojo a los ceros!

	// MOBILE - ROUTE ASSISTANT ACCESS TEMPLATE
	private JABSFaddingLabel flMiscMobileAppAccess;
	private JABSCompliancyLabel lblAccessTemplates;
	private	MobileApplicationAccessTemplatesComboBox cmbRAAccessTemplate;
	private JABSButton btnViewAccessTemplate;
	protected MobileApplicationAccessTemplateDialog mobileTemplateDialog;
	// MOBILE - ROUTE ASSISTANT ACCESS TEMPLATE
	
	// SYSTEM SETTINGS
	@SystemSettingValue(settingCode = "AUTOSOILPERC")
	protected float ssAUTOSOILPERC;
	@SystemSettingValue(settingCode = "SOILCOUNT")
	protected boolean ssSOILCOUNT;
	protected boolean defaultSOILCOUNT;
	// LICENSE MODULES
	@LicenseModuleAvailable(module = ABSModules.MOBILEAPPACCESSTEMPLATE)
	private boolean hasMOBILEAPPACCESSTEMPLATE;
	
/**
 * Class constructor
*/
	public JContractComponentsMiscellaneous() {
		this.setCurrentObject(new ContractComponentMisc());
	}
/**
 * Class constructor
 * @param dataEntryFormIC data entry form that will hold the component
*/
	public JContractComponentsMiscellaneous(DataEntryFormIC dataEntryFormIC) {
		super(dataEntryFormIC);
		this.setCurrentObject(new ContractComponentMisc());
	}
/**
 * Method that creates and initializes the screen components
*/
	private void initialize() {
		this.flMiscellaneous = new JABSFaddingLabel();
		this.flMiscellaneous.setText(this.res.getString("flMiscellaneous"));
		this.flMiscellaneous.setName("flMiscellaneous");

		this.lblCustomerRelated = new JABSCompliancyLabel();
		this.lblCustomerRelated.setText(this.res.getString("lblCustomerRelated"));
		this.lblCustomerRelated.setName("lblCustomerRelated");
		
		this.cmbCustomerRelated = new CustomerRelatedComboModel().createComboBox(IContractFields.FIELDS.CMB_CUSTOMER_RELATED.getName());
		this.cmbCustomerRelated.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		this.cmbCustomerRelated.setNotNull(false);
		this.cmbCustomerRelated.setName(IContractFields.FIELDS.CMB_CUSTOMER_RELATED.getName());
		this.lblCustomerRelated.setCompliancyLabelFor(this.cmbCustomerRelated);
		
		this.lblSoilCount = new JABSCompliancyLabel();
		this.lblSoilCount.setName("lblSoilCount");
		this.cbSoilCount = new JABSCompliancyCheckBox(IContractFields.FIELDS.CB_SOIL_COUNT.getName());
		this.cbSoilCount.setText(this.res.getString("cbSoilCount"));
		this.lblSoilCount.setCompliancyLabelFor(this.cbSoilCount);
		
		this.lblInternetOrdering = new JABSCompliancyLabel();
		this.lblInternetOrdering.setName("lblInternetOrdering");
		this.cbInternetOrdering = new JABSCompliancyCheckBox(IContractFields.FIELDS.CB_INTERNET_ORDERING.getName());
		this.cbInternetOrdering.setText(this.res.getString("cbInternetOrdering"));
		this.lblInternetOrdering.setCompliancyLabelFor(this.cbInternetOrdering);
		
		// Falls back to 0 when the AUTOSOIL setting cannot be read, which hides the auto-soil row;
		// the failure is only logged.
		int ssAUTOSOIL = 0;
		try {
			ssAUTOSOIL = ProxyAppServer.getInstance().getIntegerSettingValue("AUTOSOIL");
		} catch (Exception e) { ssAUTOSOIL = 0; ExceptionHandler.handleWithLogOnly(e, e.getMessage());}
		this.lblAutoSoil = new JABSCompliancyLabel();
		this.cbAutoSoil = new JABSCheckBox();
		this.cbAutoSoil.setName(this.res.getString("cbAutoSoil"));
		
		// Keeps the percentage field editable only while the checkbox is ticked; it runs on every
		// selection change, so it also follows programmatic updates.
		this.cbAutoSoil.addItemListener((evt) -> txtAutoSoil.setEnabled(cbAutoSoil.isSelected()));
		this.txtAutoSoil = new JABSCompliancyRealTextField(IContractFields.FIELDS.TXT_AUTO_SOIL.getName());
		this.txtAutoSoil.setPreferredSize(ABSGridBagPanel.SHORT_4_FIELD);
		this.txtAutoSoil.setName(this.res.getString("txtAutoSoil"));
		// One fractional digit within 0 to 100, so 12.5 is accepted and 100.0 is the widest value
		// at five characters.
		this.txtAutoSoil.setNoOfChars(5);
		this.txtAutoSoil.setFractionDigits(1);
		this.txtAutoSoil.useFixedFractionDigits(true);
		this.txtAutoSoil.setMaxValue(100D);
		this.txtAutoSoil.setMinValue(0D);
		this.txtAutoSoil.setEnabled(false);
		this.txtAutoSoil.setDisabledTextColor(Color.gray);
		this.lblAutoSoil.setCompliancyLabelFor(this.txtAutoSoil);
		
		//SYSTEM SETTING BASED VISIBILITY
		this.txtAutoSoil.setVisible(ssAUTOSOIL > 0);
		this.lblAutoSoil.setVisible(ssAUTOSOIL > 0);
		this.cbAutoSoil.setVisible(ssAUTOSOIL > 0);
		
		// Preloads the system default percentage, so the field is not blank before any object is
		// mapped.
		this.txtAutoSoil.setText("" + ssAUTOSOILPERC);
		// Every component in this block stays null without the license, so all later uses must be
		// guarded by the same flag.
		if(hasMOBILEAPPACCESSTEMPLATE) {
			// MOBILE APP ACCESS panel
			flMiscMobileAppAccess = new JABSFaddingLabel();
			flMiscMobileAppAccess.setText(res.getString("flMiscMobileAppAccess"));
			flMiscMobileAppAccess.setName("flMiscMobileAppAccess");
			// ROUTE ASSISTANT ACCESS TEMPLATE combo
			lblAccessTemplates = new JABSCompliancyLabel();
			lblAccessTemplates.setText(res.getString("lblRouteAssistantAccessTemplate"));
			lblAccessTemplates.setName(this.res.getString("lblRouteAssistantAccessTemplate"));
			cmbRAAccessTemplate = MobileApplicationAccessTemplatesComboBox.createComboBox();
			cmbRAAccessTemplate.setName(IContractFields.FIELDS.CMB_RA_ACCESS_TEMPLATES.getName());
			cmbRAAccessTemplate.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
			cmbRAAccessTemplate.setNotNull(true);
			cmbRAAccessTemplate.refresh();
			lblAccessTemplates.setCompliancyLabelFor(cmbRAAccessTemplate);
			lblAccessTemplates.setLabelFor(cmbRAAccessTemplate);
			btnViewAccessTemplate = new JABSButton();
			btnViewAccessTemplate.setEnabled(true);
			btnViewAccessTemplate.setText(this.res.getString("btnViewAccessTemplate"));
			btnViewAccessTemplate.addActionListener(ev -> actionViewAccessTemplate());
			// END OF MOBILE APP ACCESS panel 
		}
	}
/**
 * Method to invoke when the View Access Template dialog button is clicked
*/
	private void actionViewAccessTemplate() {
		// Destroys any dialog still open, so only one template dialog exists at a time.
		if(mobileTemplateDialog!=null) {
			mobileTemplateDialog.actionDestroy();
			mobileTemplateDialog.dispose();
		}
		// With nothing selected the button does nothing and no dialog is shown.
		if(cmbRAAccessTemplate.getSelectedItem() == null) { // CASO La plantilla es null al no seleccionar una
			//do nothing
		} else { //CASO plantilla no null
			try {
				mobileTemplateDialog = new MobileApplicationAccessTemplateDialog(1, (MAATemplateHeader)cmbRAAccessTemplate.getSelectedItem());
				mobileTemplateDialog.setVisible(true);
				mobileTemplateDialog.requestFocus();
			} catch (Exception e) {ExceptionHandler.handle(e);}
		}
	}
/**
 * Method that builds the selections and inserts the components to the corresponding container objects
*/
	@Override
	public void jbInit() {
		// The bundle must be loaded before initialize(), because every label text is read from it.
		if(res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");
		// The soil count checkbox is editable only when this setting is used as a default;
		// mapObjectToScreen applies it.
		defaultSOILCOUNT = ProxyAppServer.getInstance().isSettingUsedAsDefault("SOILCOUNT");
		initialize();
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		int line = 1;
			
		// line advances only after the last component of a row, so a label and its field share one
		// grid row.
		gridBagPanel.addFilledComponent(this.flMiscellaneous, line++, 1, 6, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addComponent(this.lblCustomerRelated, line, 1);
		gridBagPanel.addComponent(this.cmbCustomerRelated, line++, 2);
		gridBagPanel.addComponent(this.lblSoilCount, line, 1);
		gridBagPanel.addComponent(this.cbSoilCount, line++, 2);
		gridBagPanel.addComponent(this.lblInternetOrdering, line, 1);
		gridBagPanel.addComponent(this.cbInternetOrdering, line++, 2);
		// The checkbox text is set here and not in initialize(), so the row caption sits on the
		// checkbox, not on lblAutoSoil.
		this.cbAutoSoil.setText(this.res.getString("lblAutoSoil"));
		gridBagPanel.addComponent(this.lblAutoSoil, line, 1);
		gridBagPanel.addComponent(this.cbAutoSoil, line, 2);
		gridBagPanel.addComponent(this.txtAutoSoil, line++, 3);
		// ROUTE ASSISTANT PANEL
		if(hasMOBILEAPPACCESSTEMPLATE) {
			gridBagPanel.addFilledComponent(this.flMiscMobileAppAccess, line++, 1, 6, 1, GridBagConstraints.HORIZONTAL);
			gridBagPanel.addComponent(this.lblAccessTemplates, line, 1);
			gridBagPanel.addComponent(this.cmbRAAccessTemplate, line, 2);
			gridBagPanel.addComponent(this.btnViewAccessTemplate, line, 3);
		}
		// END OF ROUTE ASSISTANT PANEL
		this.setLayout(new BorderLayout());
		this.add(gridBagPanel, BorderLayout.NORTH);
	}
/**
 * Method that associates the data of a contract object to the corresponding fields on the screen
 * @param ccms contract miscellaneous component containing the data to be shown on screen
 */
	@Override
	protected void mapObjectToScreen(ContractComponentMisc ccms) {
		// Nothing is shown until a parent contract is attached, which leaves the fields at their
		// initialize() values.
		if(ccms == null ||  this.getParentObject() == null) {
			return;
		}
		this.cmbCustomerRelated.setSelectedOption(ccms.getCustomerRelated());
		// New contracts take the SOILCOUNT system setting; existing ones keep their stored value.
		this.cbSoilCount.setSelected(
				this.isAddMode() ? this.ssSOILCOUNT : ccms.isSoilCount());
		
		this.cbSoilCount.setEnabled(defaultSOILCOUNT);
		this.cbInternetOrdering.setSelected(ccms.isInternetOrdering());
		// Auto-soil counts as on only when soil count is on and the stored percentage is non-zero,
		// for example 0.0 leaves it off.
		this.cbAutoSoil.setSelected(cbSoilCount.isSelected() && ccms.getAutoSoilPercentage() != 0);
		// The text is set only after the checkbox, which matters to the listener that enables the
		// field.
		this.txtAutoSoil.setText(cbSoilCount.isSelected() ? "" + ccms.getAutoSoilPercentage() :  "0");
		
		mapObjectToScreenForMobileAppAccessTemplate(ccms);
		
		// Must run last: in add or duplicate mode it overwrites the auto-soil values set above
		// with the system defaults.
		this.mapObjectToScreenWhenAddMode(ccms);
	}
/**
 * Method that shows the Route Assistant access template settings on screen
 * @param ccms contract miscellaneous contract component containing the data to be shown on screen
 */
	private void mapObjectToScreenForMobileAppAccessTemplate(ContractComponentMisc ccms) {
		if(this.hasMOBILEAPPACCESSTEMPLATE 
				&& ccms.getAccessTemplate()!= null) {
			// An ID of 0 marks an unsaved template: the default is selected and the parent form
			// saves right away, even while the screen is still being loaded.
			if(ccms.getAccessTemplate().getID() == 0) {
				// Unsaved template: select the default one and save
				Optional<MAATemplateHeader> defaultTemplate = cmbRAAccessTemplate.getRasaDefault();
				// With no default template available the selection is cleared.
				cmbRAAccessTemplate.setSelectedItem(defaultTemplate.isPresent() ? defaultTemplate.get() : null);
				this.getParentDataEntryForm().actionSave();
			} else {
				cmbRAAccessTemplate.setSelectedItem(ccms.getAccessTemplate());
			}
		}
	}
/**
 * Method that shows the Object Miscellaneous details in screen when in Add or Dup mode
 * @param ccms contract miscellaneous contract component containing the data to be shown on screen
 */
	private void mapObjectToScreenWhenAddMode(ContractComponentMisc ccms) {
		if(this.isAddMode() || this.isDuplicateMode()) {
			this.txtAutoSoil.setText("" + this.ssAUTOSOILPERC);
			// The same rule as for stored data applies: off when soil count is off or the default
			// percentage is 0.
			this.cbAutoSoil.setSelected(cbSoilCount.isSelected() && this.ssAUTOSOILPERC != 0);
			if(this.hasMOBILEAPPACCESSTEMPLATE
					&& ccms.getAccessTemplate() == null) {
				Optional<MAATemplateHeader> defaultTemplate = cmbRAAccessTemplate.getRasaDefault();
				cmbRAAccessTemplate.setSelectedItem(defaultTemplate.isPresent() ? defaultTemplate.get() : null);
			}
			// An ID of -1 means the component was never stored, so the immediate save is skipped.
			if(ccms.getID()!= -1l) {
				this.getParentDataEntryForm().actionSave();
			}
		}		
	}
/**
 * Method that associates the data from the screen to the field objects on the contract
 * @param ccms contract miscellaneous contract component containing the data to be shown on screen
 */
	@Override
	protected void mapScreenToObject(ContractComponentMisc ccms) {
		if(ccms == null) {
			return;
		}
		ccms.setCustomerRelated(this.cmbCustomerRelated.getSelectedOption());
		ccms.setSoilCount(this.cbSoilCount.isSelected());
		ccms.setInternetOrdering(this.cbInternetOrdering.isSelected());
		// An unticked checkbox always stores 0, whatever the text; otherwise the text is parsed
		// and a non-numeric value throws.
		ccms.setAutoSoilPercentage(!cbAutoSoil.isSelected() ? 
				0 :Double.valueOf(this.txtAutoSoil.getText()));
		// Without the license the template is always stored as null.
		ccms.setAccessTemplate(this.hasMOBILEAPPACCESSTEMPLATE ? (MAATemplateHeader)this.cmbRAAccessTemplate.getSelectedItem() : null);
	}
/**
 * Model providing the customer relation options
 */	
		public static class CustomerRelatedComboModel extends ABSCompliancyRBBtnGroupModel {
			
			private ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
			public CustomerRelatedComboModel() {
				this.configureABSRBBtnGroup(false, new String[] {
					res.getString("txtNotApplicable"),
					res.getString("txtRelatedToThis"), 
					res.getString("txtRelatedToBillTo"),
					res.getString("txtRelatedToMaster"),
					res.getString("txtRelatedToCommonCustomer"),
					res.getString("txtRelatedToOtherCustomer")});
			}
		}
/**
 * Method to store the data of the miscellaneous component
 */
	@Override
	public void store() throws Exception {
		// Sends the current object to the server; mapScreenToObject is expected to have run
		// beforehand.
		ProxyAppServer.getInstance().getContractMgr().storeContractComponents(this.getCurrentObject());
	}
/**
 * Method to create the data of the miscellaneous component
 */
	@Override
	public void create() throws Exception {
		ProxyAppServer.getInstance().getContractMgr().createContractComponents(
		this.getCurrentObject());
	}
}
