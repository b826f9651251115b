/*
 * Builds and runs the Swing form for one customer contact: it lays out the widgets, copies a
 * Contact into them and back, and decides which fields may be edited as the contact's status moves
 * forward. jbInit reads server settings and modules first, then initialize creates every widget,
 * then the grid is assembled; mapObjectToScreen depends on both the widgets and the settings, so
 * it must run after them. The contact field is shared by the screen mapping, the status listener
 * and the follow-up handlers, and they change it directly while the user works. Server settings
 * decide which rows appear, the default check-box values, whether those boxes can be changed, and
 * whether status changes must go one step at a time. Follow-up notes are held in a separate table
 * model and shown as HTML in a read-only pane.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactCategory;
import obvatia.bl.applicationaccess.ContactCause;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.ContactResolution;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.billing.ContactHelper;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DepartmentLink;
import obvatia.forms.ContactFollowUpByOptionsRBGroup;
import obvatia.forms.ContactPriorityOptionsRBGroup;
import obvatia.forms.ContactStatusRBBtnGroup;
import obvatia.forms.EmailHelper;
import obvatia.forms.customer.ContactPersonComboBox;
import obvatia.forms.customer.DepartmentComboBox;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.forms.customer.JABSDateFieldDelivery;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.ABSFileChooserButton;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JABSTimeField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSAddButton;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSModifyButton;
import obvatia.swing.button.JABSOpenButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;

/**
 * Extends the framework presentation object. Its mode (add, duplicate, modify), current object and
 * parent object drive the mapping methods below.
 */
public class JContact extends JABSPresentationObject {
	/**
	 * Text bundle for every label and message; initialize loads it. As a transient field it is
	 * left out if the panel is serialized.
	 */
	private transient ABSResourceBundle res;
	private JLabel lblCallNumber;
	private JABSRedisplayField txtCallNumber;
	private JLabel lblCustomer;
	private JABSCustomerSearchField srfCustomer;
	private JLabel lblPhone;
	private JABSRedisplayField txtPhone;

	private JABSFaddingLabel titleSettings;
	private JLabel lblContactPerson;
	private ContactPersonComboBox cmbContactPerson;
	private JABSButton btnLaunchEmailForContactPerson;
	private JLabel lblContactCause;
	private ContactCauseComboBox cmbContactCause;
	private JLabel lblPriority;
	private JABSOptionsComboBox cmbPriority;
	private JLabel lblCategory;
	private ContactCategoryComboBox cmbContactCategory;
	private JLabel lblAttachment;
	private JABSStringTextField txtAttachment;
	private ABSFileChooserButton btnChooseReport;
	private JABSOpenButton btnOpenReport;
	private JLabel lblDepartment;
	private DepartmentComboBox cmbDepartment;
	private JABSCheckBox cbShowOnRouteAssistant;
	private JABSCheckBox cbBlockStopDeparture;
	private JABSCheckBox cbCheckBeforeStartingRoute;
	private JABSCheckBox cbFollowUpNeeded;
	private JABSDateFieldDelivery dfFollowUpDate;
	private JABSTimeField tfFollowUpTime;
	private ABSRBBtnGroup rbFollowUpBy;
	private SystemUserComboBox cmbFollowUpByUser;
	private JLabel lblContactResolution;
	private ContactResolutionComboBox cmbContactResolution;

	private JABSFaddingLabel titleStatus;
	private ABSRBBtnGroup rbStatus;
	private JABSDateField dfNewDate;
	private JABSTimeField tfNewTime;
	private SystemUserComboBox cmbCreatedByUser;
	private JABSDateField dfInProgressDate;
	private JABSTimeField tfInProgressTime;
	private SystemUserComboBox cmbInProgressByUser;
	private JABSDateField dfCompletedDate;
	private JABSTimeField tfCompletedTime;
	private SystemUserComboBox cmbCompletedByUser;
	private JABSDateField dfReviewedDate;
	private JABSTimeField tfReviewedTime;
	private SystemUserComboBox cmbReviewedByUser;
	private JABSDateField dfCloseDate;
	private JABSTimeField tfCloseTime;
	private SystemUserComboBox cmbClosedByUser;

	private JABSFaddingLabel titleContactNotes;
	private JABSTextArea txtContactNotes;

	private JABSFaddingLabel titleFollowUpNotes;

	// system settings loaded from server
	private int ssSystemUserSearch;
	/**
	 * A value of 1 adds the completed (4) and reviewed (5) rows to the layout. A value of 0 makes
	 * the status group's next step after in progress (3) jump straight to closed (6).
	 */
	private int ssContactStatuses;
	/**
	 * A value of 1 allows status changes only one step at a time and locks fields by stage. A
	 * value of 0 leaves the status group enabled for any permitted user and lets notes be added to
	 * closed contacts; any value above 0 also turns on autoSetInProgressStatus.
	 */
	private int ssContactStatusControl;
	private boolean ssContactShowOnRoute;
	/**
	 * Each "UsedAsDefault" flag set to true means its setting only seeds the initial value and the
	 * user may change it. Set to false, configureRouteCheckBoxes and the status listener keep the
	 * box disabled at the setting's value.
	 */
	private boolean ssContactShowOnRouteUsedAsDefault;
	private int ssContactBlockStopDepart;
	private boolean ssContactBlockStopDepartUsedAsDefault;
	private int ssContactCheckRouteStart;
	private boolean ssContactCheckRouteStartUsedAsDefault;
	/**
	 * Number of days added to today for the default follow-up date. The matching UsedAsDefault
	 * flag decides whether the follow-up date and time stay editable.
	 */
	private int ssContactFollowUpDays;
	private boolean ssContactFollowUpDaysUsedAsDefault;
	/**
	 * Hour used for the default follow-up time. Any value above 0 also adds the time field to the
	 * layout; 0 hides it and makes the default 22:00.
	 */
	private int ssContactFollowUpTime;

	/**
	 * True when either route-assistant module is present. Turning on follow-up then defaults its
	 * "by" option to route rather than user.
	 */
	private boolean hasROUTEASSISTANT;

	/**
	 * Null until mapObjectToScreen runs. From then on the status listener, the follow-up handlers
	 * and the link forms read it and write to it directly.
	 */
	private Contact contact = null;
	/**
	 * Compared by reference in actionCustomerSelected to decide whether the customer really
	 * changed and the linked customer list must be cleared.
	 */
	private Customer previousCustomer;
	/**
	 * Stamped on contacts in add and duplicate mode. It keeps the default 0 unless
	 * setNextCallNumber is called before the mapping.
	 */
	private long nextCallNumber;
	/**
	 * Fetched once when the panel is built and used for every permission check and automatic user
	 * assignment.
	 */
	private SysUserProfile currentUser = ProxyAppServer.getInstance().getSysUserProfile();
	private LinkContactExtraCustomersForm linkContactExtraCustomersForm;
	/**
	 * Computed in actionCustomerSelected and pushed to the parent dialog's link-customers button.
	 * A getter also exposes it.
	 */
	private boolean btnCreateLinkContactEnabled;
	private LinkedContactsForm linkedContactsForm;

	/**
	 * Reset on every mapping and set only by autoSetInProgressStatus. When true, the in-progress
	 * case of the status listener assigns the current user instead of keeping the stored one.
	 */
	private boolean followUpNotesOrUserChanged;
	private ContactFollowUpNotesTable tableContactFollowUpNotes;
	private JTextPane txtFollowUpNotes;
	private JABSScrollableToolBar toolBarFollowUpNotes;
	/**
	 * Package-visible buttons; mapObjectToScreen, refreshFollowUpNotes and
	 * adjustToolbarModifyButton change their enabled state and look.
	 */
	JABSAddButton btnAddFollowUpNotes;
	JABSModifyButton btnModifyFollowUpNotes;

	/**
	 * Baseline for detecting whether the user moved the default follow-up date. It is re-read
	 * after customer changes and when follow-up is switched on, so those automatic changes do not
	 * count as user edits.
	 */
	private Date initialFollowUpDate;

	/**
	 * Builds the panel with no owning data-entry form, which sends the customer search
	 * instructions to the parent frame.
	 */
	public JContact() {
		this(null);
	}

	/**
	 * Points the customer search field's instructions at the owning dialog or frame, then installs
	 * an empty Contact as the current object. srfCustomer must already exist at this point.
	 */
	public JContact(DataEntryFormIC dataEntryFormIC) {
		super(dataEntryFormIC);
		setShowInstructionsForSrfCustomer(dataEntryFormIC);
		setCurrentObject(new Contact());
	}

	/**
	 * JContact Component Initialization method.
	 */
	@Override
	protected void jbInit() {
		// Settings are loaded before the widgets are built because initialize passes
		// ssSystemUserSearch to every user combo, and the layout below reads ssContactFollowUpTime
		// and ssContactStatuses.
		loadSystemSettingsAndModules();
		initialize();

		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		// Every row++ inside a call moves to the next grid row only after that row's last cell is
		// placed. The left column runs from here down to the follow-up notes pane.
		int row = 1;
		// first row
		gridBagPanel.addFilledComponent(lblCallNumber, row, 1);
		gridBagPanel.addComponent(txtCallNumber, row++, 2, 5, 1);
		// second row
		gridBagPanel.addFilledComponent(lblCustomer, row, 1);
		gridBagPanel.addComponent(srfCustomer, row, 2, 5, 1);
		gridBagPanel.addComponent(lblPhone, row, 8, 1, 1);
		gridBagPanel.addComponent(txtPhone, row++, 9, 3, 1);
		// settings title
		gridBagPanel.addFilledComponent(titleSettings, row++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
		// third row
		gridBagPanel.addComponent(lblContactPerson, row, 1);
		gridBagPanel.addComponent(cmbContactPerson, row, 2, 5, 1);
		gridBagPanel.addComponent(btnLaunchEmailForContactPerson, row++,  7, 1, 1);

		// The cause row appears if either the cause or the resolution list has items. The
		// resolution row below uses the same test, so the two rows are always shown or hidden
		// together.
		if (cmbContactCause.getItemCount() > 0 || cmbContactResolution.getItemCount() > 0) {
			gridBagPanel.addComponent(lblContactCause, row, 1);
			gridBagPanel.addComponent(cmbContactCause, row++, 2, 5, 1);
		}
		gridBagPanel.addComponent(lblPriority, row, 1);
		gridBagPanel.addComponent(cmbPriority, row++, 2, 5, 1);

		gridBagPanel.addComponent(lblCategory, row, 1);
		gridBagPanel.addComponent(cmbContactCategory, row++, 2, 5, 1);

		gridBagPanel.addComponent(lblAttachment, row, 1);
		gridBagPanel.addComponent(txtAttachment, row, 2, 3, 1);
		gridBagPanel.addComponent(btnChooseReport, row, 5);
		// The button that opens the attachment is left out of the layout on Linux.
		if (!ABSSystemUtils.isLinuxOS()) {
			gridBagPanel.addComponent(btnOpenReport, row, 6);
		}
		row++;

		gridBagPanel.addFilledComponent(lblDepartment, row, 1);
		gridBagPanel.addComponent(cmbDepartment, row++, 2, 5, 1);

		gridBagPanel.addComponent(cbFollowUpNeeded, row, 1, 2, 1);
		gridBagPanel.addComponent(dfFollowUpDate, row, 3, 1, 1);
		// The follow-up time field is placed only when a default hour is configured; otherwise the
		// follow-up date stands alone.
		if (ssContactFollowUpTime > 0) {
			gridBagPanel.addComponent(tfFollowUpTime, row, 4, 3, 1);
		}
		row++;
		gridBagPanel.addComponent(rbFollowUpBy.getRBButton(ContactFollowUpByOptionsRBGroup.BY_USER), row, 2);
		gridBagPanel.addComponent(cmbFollowUpByUser, row++, 3, 4, 1);
		gridBagPanel.addComponent(rbFollowUpBy.getRBButton(ContactFollowUpByOptionsRBGroup.BY_ROUTE), row++, 2);

		gridBagPanel.addComponent(cbShowOnRouteAssistant, row++, 1, 6, 1);
		gridBagPanel.addComponent(cbBlockStopDeparture, row++, 2, 6, 1);
		gridBagPanel.addComponent(cbCheckBeforeStartingRoute, row++, 2, 6, 1);

		if (cmbContactCause.getItemCount() > 0 || cmbContactResolution.getItemCount() > 0) {
			gridBagPanel.addComponent(lblContactResolution, row, 1);
			gridBagPanel.addComponent(cmbContactResolution, row++, 2, 5, 1);
		} else {
			// When the resolution row is hidden, two empty grid rows take its place before the
			// notes title.
			row += 2;
		}

		gridBagPanel.addFilledComponent(titleFollowUpNotes, row++, 1, 11, 1, GridBagConstraints.HORIZONTAL);

		gridBagPanel.addFilledComponent(toolBarFollowUpNotes, row++, 1, 11, 1, GridBagConstraints.HORIZONTAL);

		JScrollPane scrollPane = new JScrollPane(txtFollowUpNotes);
		scrollPane.setPreferredSize(ABSGridBagPanel.HUGE_3_FIELD);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The notes pane fills both directions and sits at the bottom of its cell. Its scroll pane
		// never shows a horizontal bar, so the HTML text wraps.
		gridBagPanel.addComponent(scrollPane, row, 1, 11, 1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH);

		// status title
		row = 3;
		gridBagPanel.addFilledComponent(titleStatus, row++, 8, 4, 1, GridBagConstraints.HORIZONTAL);

		// new row
		gridBagPanel.addComponent(rbStatus.getRBButton(1), row, 8);
		gridBagPanel.addComponent(dfNewDate, row, 9);
		gridBagPanel.addComponent(tfNewTime, row, 10);
		gridBagPanel.addComponent(cmbCreatedByUser, row++, 11);
		// new row
		gridBagPanel.addComponent(rbStatus.getRBButton(3), row, 8);
		gridBagPanel.addComponent(dfInProgressDate, row, 9);
		gridBagPanel.addComponent(tfInProgressTime, row, 10);
		gridBagPanel.addComponent(cmbInProgressByUser, row++, 11);
		// new row
		if (ssContactStatuses == 1) {
			gridBagPanel.addComponent(rbStatus.getRBButton(4), row, 8);
			gridBagPanel.addComponent(dfCompletedDate, row, 9);
			gridBagPanel.addComponent(tfCompletedTime, row, 10);
			gridBagPanel.addComponent(cmbCompletedByUser, row++, 11);
			// new row
			gridBagPanel.addComponent(rbStatus.getRBButton(5), row, 8);
			gridBagPanel.addComponent(dfReviewedDate, row, 9);
			gridBagPanel.addComponent(tfReviewedTime, row, 10);
			gridBagPanel.addComponent(cmbReviewedByUser, row++, 11);
		}
		// new row
		gridBagPanel.addComponent(rbStatus.getRBButton(6), row, 8);
		gridBagPanel.addComponent(dfCloseDate, row, 9);
		gridBagPanel.addComponent(tfCloseTime, row, 10);
		gridBagPanel.addComponent(cmbClosedByUser, row++, 11);

		gridBagPanel.addFilledComponent(titleContactNotes, row++, 8, 4, 1, GridBagConstraints.HORIZONTAL);

		JScrollPane scrollPane2 = new JScrollPane(txtContactNotes);
		// Contact notes span four columns and seven rows under the status rows, so that column
		// reaches about as far down as the left one.
		gridBagPanel.addFilledComponent(scrollPane2, row, 8, 4, 7, GridBagConstraints.BOTH);

		setLayout(new BorderLayout());
		add(gridBagPanel, BorderLayout.NORTH);
	}

	/**
	 * Load system settings and modules
	 */
	private void loadSystemSettingsAndModules() {
		// Each setting is read in its own try block, so one failure is only logged and leaves that
		// field at 0 or false. For example, if CONTACTSTATUSES cannot be read, ssContactStatuses
		// stays 0 and the completed and reviewed rows are hidden.
		try {
			ssSystemUserSearch = ProxyAppServer.getInstance().getIntegerSettingValue("SYSTEMUSERSEARCH");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			ssContactStatuses = ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTSTATUSES");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			ssContactStatusControl = ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTSTATUSCONTROL");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			// The value and its UsedAsDefault flag share one try block. If reading the value
			// throws, the flag is never read and stays false, which keeps the box locked at the
			// setting's value.
			ssContactShowOnRoute = ProxyAppServer.getInstance().getBooleanSettingValue("CONTACTSHOWONROUTE");
			ssContactShowOnRouteUsedAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("CONTACTSHOWONROUTE");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			ssContactBlockStopDepart = ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTBLOCKSTOPDEPART");
			ssContactBlockStopDepartUsedAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("CONTACTBLOCKSTOPDEPART");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			ssContactCheckRouteStart = ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTCHECKROUTESTART");
			ssContactCheckRouteStartUsedAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("CONTACTCHECKROUTESTART");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			ssContactFollowUpDays = ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTFOLLOWUPDAYS");
			ssContactFollowUpDaysUsedAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("CONTACTFOLLOWUPDAYS");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		try {
			ssContactFollowUpTime = ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTFOLLOWUPTIME");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		// The module check sits outside any try block, so an exception here stops jbInit.
		hasROUTEASSISTANT = ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEASSISTANT)
					|| ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEASSISTANTANDROID);
	}

	protected void initialize() {
		// Creates every widget and its listeners. The layout in jbInit and all mapping methods
		// require this to have run first.
		res = ABSResourceBundle.getBundle("ContactManager_Res");
		lblCallNumber = new JLabel();
		lblCallNumber.setText(res.getString("lblCallNumber_Text"));
		txtCallNumber = new JABSRedisplayField();
		txtCallNumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblCallNumber.setLabelFor(txtCallNumber);

		lblCustomer = new JLabel();
		lblCustomer.setText(res.getString("lblCustomer_Text"));
		srfCustomer = new JABSCustomerSearchField();
		// The customer is required. The search is limited to the current business unit but not to
		// active customers, so inactive customers can still be found. Each selection runs
		// actionCustomerSelected.
		srfCustomer.setNotNull(true);
		srfCustomer.getAccessibleContext().setAccessibleName(res.getString("lblCustomer_Text"));
		srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		srfCustomer.setFilterForBusinessUnit(true);
		srfCustomer.setFilterForActive(false);
		srfCustomer.addActionListener(ev -> actionCustomerSelected());
		lblCustomer.setLabelFor(srfCustomer);

		lblPhone = new JLabel();
		lblPhone.setText(res.getString("lblPhone_Text"));
		txtPhone = new JABSRedisplayField();
		txtPhone.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblPhone.setLabelFor(txtPhone);

		titleSettings = new JABSFaddingLabel();
		titleSettings.setText(res.getString("titleSettings_Text"));
		lblContactPerson = new JLabel();
		lblContactPerson.setText(res.getString("lblContactPerson_Text"));
		cmbContactPerson = ContactPersonComboBox.createComboBox(true);
		cmbContactPerson.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Each selection change re-checks whether the chosen contact person has an e-mail address,
		// keeping the mail button in step.
		cmbContactPerson.setOptimiseCombo(false);
		cmbContactPerson.setHighlightUnavailableObject(true);
		cmbContactPerson.addItemListener(ev -> enableOrDisableEmailBtn());
		lblContactPerson.setLabelFor(cmbContactPerson);

		btnLaunchEmailForContactPerson = new JABSButton();
		btnLaunchEmailForContactPerson.setPreferredSize(ABSGridBagPanel.TINY_3_FIELD);
		btnLaunchEmailForContactPerson.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/mail.png"));
		btnLaunchEmailForContactPerson.setToolTipText(res.getString("btnLaunchEmailApp"));
		// Starts disabled; enableOrDisableEmailBtn turns it on only when the selected contact
		// person has an e-mail address.
		btnLaunchEmailForContactPerson.setEnabled(false);
		btnLaunchEmailForContactPerson.addActionListener(ev -> actionOpenMailForContactPerson());

		lblContactCause = new JLabel();
		lblContactCause.setText(res.getString("lblContactCause"));
		cmbContactCause = ContactCauseComboBox.createComboBox();
		cmbContactCause.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// The list is loaded before the enabled and required checks, which depend on the item
		// count. With a single cause there is nothing to choose, so the combo is disabled; with
		// none it is not required.
		cmbContactCause.refresh();
		cmbContactCause.setEnabled(cmbContactCause.getItemCount() > 1);
		cmbContactCause.setNotNull(cmbContactCause.getItemCount() > 0);
		lblContactCause.setLabelFor(cmbContactCause);

		lblPriority = new JLabel();
		lblPriority.setText(res.getString("lblPriority"));
		cmbPriority = new ContactPriorityOptionsRBGroup().createComboBox(false);
		cmbPriority.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblPriority.setLabelFor(cmbPriority);

		lblCategory = new JLabel();
		lblCategory.setText(res.getString("lblCategory_Text"));
		cmbContactCategory = ContactCategoryComboBox.createComboBox();
		cmbContactCategory.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// A category is required. As with causes, the combo can be changed only when more than one
		// item exists.
		cmbContactCategory.setNotNull(true);
		cmbContactCategory.refresh();
		cmbContactCategory.setEnabled(cmbContactCategory.getItemCount() > 1);
		lblCategory.setLabelFor(cmbContactCategory);

		lblAttachment = new JLabel();
		lblAttachment.setText(res.getString("lblAttachment_Text"));
		txtAttachment = new JABSStringTextField();
		txtAttachment.setPreferredSize(ABSGridBagPanel.MEDIUM_7_FIELD);
		// The attachment path is limited to 255 characters.
		txtAttachment.setNoOfChars(255);
		lblAttachment.setLabelFor(txtAttachment);

		// This subclass checks the chosen file's extension before it is copied into the attachment
		// field; a rejected file shows a warning and clears the field instead.
		btnChooseReport = new ABSFileChooserButton(true) {
			@Override
			public void putSelectedFile() {
				if (isExtensionAllowedForThisFileName(getSelectedFile())) {
					super.putSelectedFile();
				} else {
					showNotAcceptedExtensionMessage();
				}
			}
		};
		btnChooseReport.setTitle(res.getString("btnChooseReport_Title"));
		// The filter takes the allowed extensions plus a description built from List.toString. For
		// example, extensions pdf and doc give the description "[*.pdf, *.doc]".
		btnChooseReport.setFilters(ContactAttachmentExtensions.getValues(),
				ContactAttachmentExtensions.getValues().stream()
				.map(s -> "*." + s).collect(Collectors.toList()).toString());
		// The file chooser opens at the file-system root until a stored attachment path replaces
		// this in mapObjectToScreen.
		btnChooseReport.setStartedLocation("" + File.separatorChar);
		btnChooseReport.setSyncronizeTextField(txtAttachment);
		btnChooseReport.setPreferredSize(ABSGridBagPanel.TINY_ICON_FIELD);

		// The open button checks the same extension rule on the text currently in the linked
		// field, so a typed-in path with a disallowed extension is not opened.
		btnOpenReport = new JABSOpenButton() {
			@Override
			public void actionFileOpen() {
				if (isExtensionAllowedForThisFileName(txtField.getText())) {
					super.actionFileOpen();
				} else {
					showNotAcceptedExtensionMessage();
				}
			}
		};
		btnOpenReport.setTextFieldForFile(txtAttachment);
		btnOpenReport.setPreferredSize(ABSGridBagPanel.TINY_ICON_FIELD);

		lblDepartment = new JLabel();
		lblDepartment.setText(res.getString("lblDepartment"));
		cmbDepartment = DepartmentComboBox.createComboBox();
		cmbDepartment.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblDepartment.setLabelFor(cmbDepartment);

		cbShowOnRouteAssistant = new JABSCheckBox();
		cbShowOnRouteAssistant.setText(res.getString("lblShowOnRouteAssistant"));
		cbShowOnRouteAssistant.addActionListener(event -> showOnRouteAssistantChanged());

		cbBlockStopDeparture = new JABSCheckBox();
		cbBlockStopDeparture.setText(res.getString("lblBlockStopDeparture"));
		cbBlockStopDeparture.addActionListener(event -> blockStopDepartureChanged());

		cbCheckBeforeStartingRoute = new JABSCheckBox();
		cbCheckBeforeStartingRoute.setText(res.getString("lblCheckBeforeStartingRoute"));
		cbCheckBeforeStartingRoute.addActionListener(event -> checkBeforeStartRouteChanged());

		cbFollowUpNeeded = new JABSCheckBox();
		cbFollowUpNeeded.addActionListener(e -> followUpNeededAction());
		cbFollowUpNeeded.setText(res.getString("lblFollowUpNeeded"));
		dfFollowUpDate = new JABSDateFieldDelivery();
		// The follow-up date field checks stops, including stops without a distribution point, but
		// not the department. actionCustomerSelected later gives it the customer ID.
		dfFollowUpDate.setCheckStopsWithoutDistributionPoint(true);
		dfFollowUpDate.setCheckStops(true);
		dfFollowUpDate.setCheckDepartment(false);
		dfFollowUpDate.getAccessibleContext().setAccessibleName(res.getString("Follow_up_Needed_at"));
		// First baseline taken from the field as it was just created; actionCustomerSelected and
		// followUpNeededAction replace it later.
		initialFollowUpDate = dfFollowUpDate.getSQLDate();

		tfFollowUpTime = new JABSTimeField();
		tfFollowUpTime.setNotNull(false);
		tfFollowUpTime.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		// The follow-up time spinner steps in 15-minute increments and starts at the current time
		// until a default is applied.
		tfFollowUpTime.setStepMinute(15);
		tfFollowUpTime.setTime(new Time(System.currentTimeMillis()));

		rbFollowUpBy = new ContactFollowUpByOptionsRBGroup().createABSRBBtnGroup();
		// Switching between follow-up by user and by route runs followUpByValueChanged, which
		// clears or enables the user combo and may fill the date.
		rbFollowUpBy.addPropertyChangeListener(e -> followUpByValueChanged());
		JLabel lblFollowUpByUser = new JLabel();
		lblFollowUpByUser.setText(res.getString("lblFollowUpByUser"));
		// The user combos are all built the same way, each limited to users of the current
		// business unit and searched according to ssSystemUserSearch.
		cmbFollowUpByUser = SystemUserComboBox.createComboBox(true, false, false, ssSystemUserSearch);
		cmbFollowUpByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_8_FIELD);
		cmbFollowUpByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		cmbFollowUpByUser.setHighlightUnavailableObject(true, false);
		lblFollowUpByUser.setLabelFor(cmbFollowUpByUser);

		lblContactResolution = new JLabel();
		lblContactResolution.setText(res.getString("lblContactResolution"));
		cmbContactResolution = ContactResolutionComboBox.createComboBox();
		cmbContactResolution.refresh();
		// The resolution combo is enabled only if resolutions exist. It does not select its first
		// row automatically, so it stays null until chosen, which validateObject checks for
		// completed or closed contacts.
		cmbContactResolution.setEnabled(cmbContactResolution.getItemCount() > 0);
		cmbContactResolution.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbContactResolution.setAutoSelectFirstRow(false);
		lblContactResolution.setLabelFor(cmbContactResolution);


		titleStatus = new JABSFaddingLabel();
		titleStatus.setText(res.getString("titleStatus_Text"));
		rbStatus = new ContactStatusRBBtnGroup().createABSRBBtnGroup();
		// All status-dependent enabling, required flags, automatic dates and automatic users are
		// handled by this listener.
		rbStatus.addPropertyChangeListener(new StatusChangeListener());

		dfNewDate = new JABSDateField();
		tfNewTime = new JABSTimeField();
		tfNewTime.setNotNull(false);
		tfNewTime.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		// Every stage has a date, a time and a user. The new-stage time starts at now; the other
		// stage times are set or blanked by populateTimeFields during mapping.
		tfNewTime.setTime(new Time(System.currentTimeMillis()));
		cmbCreatedByUser = SystemUserComboBox.createComboBox(true, false, false, ssSystemUserSearch);
		cmbCreatedByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		cmbCreatedByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_3_FIELD);

		dfInProgressDate = new JABSDateField();
		tfInProgressTime = new JABSTimeField();
		tfInProgressTime.setNotNull(false);
		tfInProgressTime.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		tfInProgressTime.setTime(new Time(System.currentTimeMillis()));
		cmbInProgressByUser = SystemUserComboBox.createComboBox(true, false, false, ssSystemUserSearch);
		cmbInProgressByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		cmbInProgressByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_3_FIELD);

		dfCompletedDate = new JABSDateField();
		tfCompletedTime = new JABSTimeField();
		tfCompletedTime.setNotNull(false);
		tfCompletedTime.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		tfCompletedTime.setTime(new Time(System.currentTimeMillis()));
		cmbCompletedByUser = SystemUserComboBox.createComboBox(true, false, false, ssSystemUserSearch);
		cmbCompletedByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		cmbCompletedByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_3_FIELD);

		dfReviewedDate = new JABSDateField();
		tfReviewedTime = new JABSTimeField();
		tfReviewedTime.setNotNull(false);
		tfReviewedTime.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		tfReviewedTime.setTime(new Time(System.currentTimeMillis()));
		cmbReviewedByUser = SystemUserComboBox.createComboBox(true, false, false, ssSystemUserSearch);
		cmbReviewedByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		cmbReviewedByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_3_FIELD);

		dfCloseDate = new JABSDateField();
		tfCloseTime = new JABSTimeField();
		tfCloseTime.setNotNull(false);
		tfCloseTime.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		tfCloseTime.setTime(new Time(System.currentTimeMillis()));
		cmbClosedByUser = SystemUserComboBox.createComboBox(true, false, false, ssSystemUserSearch);
		cmbClosedByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		cmbClosedByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_3_FIELD);

		titleContactNotes = new JABSFaddingLabel();
		titleContactNotes.setText(res.getString("titleContactNotes_Text"));
		JLabel lblContactNotes = new JLabel();
		lblContactNotes.setText(res.getString("titleContactNotes_Text"));
		txtContactNotes = new JABSTextArea();
		// Contact notes are required and limited to 500 characters.
		txtContactNotes.setNoOfChars(500);
		txtContactNotes.setNotNull(true);
		lblContactNotes.setLabelFor(txtContactNotes);

		titleFollowUpNotes = new JABSFaddingLabel();
		titleFollowUpNotes.setText(res.getString("titleFollowUpNotes_Text"));
		// The follow-up notes table is given this panel. Its model list is what mapScreenToObject
		// stores and what refreshFollowUpNotes renders.
		tableContactFollowUpNotes = new ContactFollowUpNotesTable(this);

		// The pane shows HTML and cannot be edited. The style rule copies the contact-notes font
		// family and point size into the HTML body, so both note areas look alike.
		txtFollowUpNotes = new JTextPane();
		txtFollowUpNotes.setContentType("text/html");
		txtFollowUpNotes.setEditable(false);
		txtFollowUpNotes.setFont(txtContactNotes.getFont());
		Font font = txtContactNotes.getFont();
		((HTMLDocument)txtFollowUpNotes.getStyledDocument()).getStyleSheet().addRule(
				"body { font-family: " + font.getFamily()
				+ "; font-size: " + font.getSize() + "pt; }");

		toolBarFollowUpNotes = new JABSScrollableToolBar();
		btnAddFollowUpNotes = new JABSAddButton(true);
		btnModifyFollowUpNotes = new JABSModifyButton(true);

		// Modify sorts the table and opens the dialog on model row 0, so it always acts on the
		// first note after sorting. Any exception is passed to the handler rather than thrown.
		btnModifyFollowUpNotes.addActionListener(event -> {
			try {
				tableContactFollowUpNotes.getTable().sort();
				tableContactFollowUpNotes.setSelectedModelIndex(0);
				tableContactFollowUpNotes.openDialog(MODE_MODIFY);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		});
		btnAddFollowUpNotes.addActionListener(event -> {
			try {
				tableContactFollowUpNotes.openDialog(MODE_ADD);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		});
		toolBarFollowUpNotes.addButton(btnAddFollowUpNotes);
		toolBarFollowUpNotes.addButton(btnModifyFollowUpNotes);

		// Time field editors get a white background, and their disabled text colour is set to
		// their normal foreground, so a disabled time stays as readable as an enabled one.
		makeTimeFieldsBackgroundWhite();
		makeTimeFieldsDisabledColorBlack();
	}

	/**
	 * Unticking show-on-route also unticks both dependent boxes. Together with the two handlers
	 * below, which tick show-on-route when a dependent box is ticked, this means neither dependent
	 * box stays ticked without it.
	 */
	private void showOnRouteAssistantChanged() {
		if (!cbShowOnRouteAssistant.isSelected()) {
			cbBlockStopDeparture.setSelected(false);
			cbCheckBeforeStartingRoute.setSelected(false);
		}
	}

	private void blockStopDepartureChanged() {
		if (cbBlockStopDeparture.isSelected()) {
			cbShowOnRouteAssistant.setSelected(true);
		}
	}

	private void checkBeforeStartRouteChanged() {
		if (cbCheckBeforeStartingRoute.isSelected()) {
			cbShowOnRouteAssistant.setSelected(true);
		}
	}

	private void makeTimeFieldsBackgroundWhite() {
		tfNewTime.getTextFieldEditor().setBackground(Color.WHITE);
		tfInProgressTime.getTextFieldEditor().setBackground(Color.WHITE);
		tfCompletedTime.getTextFieldEditor().setBackground(Color.WHITE);
		tfReviewedTime.getTextFieldEditor().setBackground(Color.WHITE);
		tfCloseTime.getTextFieldEditor().setBackground(Color.WHITE);
		tfFollowUpTime.getTextFieldEditor().setBackground(Color.WHITE);
	}

	private void makeTimeFieldsDisabledColorBlack() {
		tfNewTime.getTextFieldEditor().setDisabledTextColor(tfNewTime.getTextFieldEditor().getForeground());
		tfInProgressTime.getTextFieldEditor().setDisabledTextColor(tfInProgressTime.getTextFieldEditor().getForeground());
		tfCompletedTime.getTextFieldEditor().setDisabledTextColor(tfCompletedTime.getTextFieldEditor().getForeground());
		tfReviewedTime.getTextFieldEditor().setDisabledTextColor(tfReviewedTime.getTextFieldEditor().getForeground());
		tfCloseTime.getTextFieldEditor().setDisabledTextColor(tfCloseTime.getTextFieldEditor().getForeground());
		tfFollowUpTime.getTextFieldEditor().setDisabledTextColor(tfFollowUpTime.getTextFieldEditor().getForeground());
	}

	/**
	 * Returns false only when the contact is closed (status 6) and status control is on. For
	 * example, status 6 with control 0 still allows adding notes.
	 */
	private boolean isAddAllowed() {
		return (contact.getStatus() != 6 || ssContactStatusControl == 0);
	}

	/**
	 * An empty name counts as allowed, so an empty attachment passes. Otherwise the text after the
	 * last dot is compared, ignoring case, with each allowed extension: "Report.PDF" checks "PDF",
	 * "a.tar.gz" checks "gz", and a name with no dot is rejected. The name must not be null.
	 */
	public boolean isExtensionAllowedForThisFileName(String fileName) {
		if (fileName.isEmpty()) {
			return true;
		}
		if (fileName.lastIndexOf('.') >= 0) {
			String extFile = fileName.substring(fileName.lastIndexOf('.') + 1);
			ArrayList<String> fileTypes = ContactAttachmentExtensions.getValues();
			for (String fileType : fileTypes) {
				if (extFile.equalsIgnoreCase(fileType)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Warns the user and clears the attachment text, so the rejected name is not kept for saving.
	 */
	public void showNotAcceptedExtensionMessage() {
		JOptionPane.showMessageDialog(this, res.getString("msgFileExtensionNotAllowed"),
				res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
		txtAttachment.setText("");
	}

	/**
	 * Moves a new (1) or in-progress (3) contact to in progress when status control is on and
	 * follow-up is needed by a selected user. The flag is set before the status changes so the
	 * listener's in-progress case assigns the current user.
	 */
	public void autoSetInProgressStatus() {
		if (ssContactStatusControl > 0 && (rbStatus.getSelectedValue() == 1
				|| rbStatus.getSelectedValue() == 3)
				&& cbFollowUpNeeded.isSelected() && rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER
				&& cmbFollowUpByUser.getSelectedItem() != null) {
			followUpNotesOrUserChanged = true;
			rbStatus.setSelectedValue(3);
		}
	}

	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#mapObjectToScreen(obvatia.bl.PersistentObject)
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject obj) {
		// The flag is reset first, so an automatic in-progress change made while showing an
		// earlier contact does not carry over to this one.
		followUpNotesOrUserChanged = false;
		contact = (Contact)obj;
		// A null object leaves all widgets as they were and stops here.
		if (contact == null)
			return;

		setEnabled(true);
		// New and duplicated contacts get the pending call number, the current business unit, a
		// creation time of now and the current user as creator before anything is shown.
		if (getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) {
			contact.setCallNumber(nextCallNumber);
			contact.setBusinessUnit(ABSSettings.getCurrentBusinessUnit());
			contact.setNewDate(new Timestamp(System.currentTimeMillis()));
			contact.setCreatedByUser(ProxyAppServer.getInstance().getSysUserProfile());
		}
		txtCallNumber.setText(String.valueOf(contact.getCallNumber()));
		// The customer is set before the contact person, because actionCustomerSelected reloads
		// the contact-person list for that customer. The stored person is then added if needed and
		// selected.
		setCustomerSrfPersistentObject();
		cmbContactPerson.refreshExtraObjectAndSelect(contact.getContactPerson());
		if (getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) {
			cmbContactCause.setDefaultContactCause();
			cmbContactCategory.setDefaultContactCategory();
			cmbContactResolution.clearField();
		} else {
			cmbContactCause.setSelectedItem(contact.getContactCause());
			cmbContactCategory.setSelectedItem(contact.getContactCategory());
			cmbContactResolution.setSelectedItem(contact.getContactResolution());
			// In modify mode the attachment chooser stays usable only while the status is below
			// closed (6).
			btnChooseReport.setEnabled(contact.getStatus() < 6);
		}

		if (getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) {
			cmbPriority.setSelectedOption(1);
		} else {
			cmbPriority.setSelectedOption(contact.getPriority());
		}
		txtAttachment.setText(contact.getAttachment());
		// A stored attachment path becomes the chooser's starting location; an empty or null path
		// keeps the root.
		if (contact.getAttachment() != null && !"".equals(contact.getAttachment())) {
			btnChooseReport.setStartedLocation(contact.getAttachment());
		}
		if (contact.getDepartmentLink() != null) {
			cmbDepartment.setSelectedItem(new Department(contact.getDepartmentLink().getID()));
		}

		configureRouteCheckBoxes();
		// Follow-up counts as needed in add mode, or when a stored follow-up date exists that
		// differs from the maximum date. A follow-up date equal to the maximum date is treated as
		// no follow-up.
		cbFollowUpNeeded.setSelected(getMode() == MODE_ADD
				|| (contact.getFollowUpDate() != null
				&& ABSDateUtils.compareSQLDates(ABSDateUtils.fromTimestampToDate(contact.getFollowUpDate()),
				ABSDateUtils.getABSMaxDate()) != 0));
		// Customer, department and distribution point in the date field are reset before a
		// customer ID may be set again below.
		dfFollowUpDate.resetCustomerDepartmentAndDistributionPoint();
		// An existing follow-up is loaded as stored: date, time, route or user choice (by route
		// when no user is stored), and the user. Otherwise followUpNeededAction applies the
		// defaults or clears the fields.
		if (cbFollowUpNeeded.isSelected() && getMode() != MODE_ADD) {
			dfFollowUpDate.setCustomerID(srfCustomer.getSelectedCustomer() != null ? srfCustomer.getSelectedCustomer().getID() : -1);
			dfFollowUpDate.setDate(new Date(contact.getFollowUpDate().getTime()));
			tfFollowUpTime.setTime(new Time(contact.getFollowUpDate().getTime()));
			((JSpinner.DefaultEditor)tfFollowUpTime.getEditor()).getTextField().setValue(contact.getFollowUpDate().getTime());

			rbFollowUpBy.setSelectedValue(contact.getFollowUpByUser() != null ? ContactFollowUpByOptionsRBGroup.BY_USER : ContactFollowUpByOptionsRBGroup.BY_ROUTE);
			cmbFollowUpByUser.refreshExtraObjectAndSelect(contact.getFollowUpByUser());

			// The follow-up box, date and time stay editable only when the follow-up-days setting
			// is a default the user may change.
			cbFollowUpNeeded.setEnabled(ssContactFollowUpDaysUsedAsDefault);
			dfFollowUpDate.setEnabled(ssContactFollowUpDaysUsedAsDefault);
			tfFollowUpTime.setEnabled(ssContactFollowUpDaysUsedAsDefault);
		} else {
			followUpNeededAction();
		}
		// The status is set after the follow-up fields, which the status listener reads. Dates and
		// times are written after it, so any current date or time the listener fills in is
		// replaced by the stored values.
		rbStatus.setSelectedValue(contact.getStatus());
		dfNewDate.setDate(contact.getNewDate() != null ? new Date(contact.getNewDate().getTime()) : null);
		dfInProgressDate.setDate(contact.getInProgressDate() != null ? new Date(contact.getInProgressDate().getTime()) : null);
		dfCompletedDate.setDate(contact.getCompletedDate() != null ? new Date(contact.getCompletedDate().getTime()) : null);
		dfReviewedDate.setDate(contact.getReviewedDate() != null ? new Date(contact.getReviewedDate().getTime()) : null);
		dfCloseDate.setDate(contact.getCloseDate() != null ? new Date(contact.getCloseDate().getTime()) : null);

		populateTimeFields();
		cmbCreatedByUser.refreshExtraObjectAndSelect(contact.getCreatedByUser());
		cmbInProgressByUser.refreshExtraObjectAndSelect(contact.getInProgressByUser());
		cmbCompletedByUser.refreshExtraObjectAndSelect(contact.getCompletedByUser());
		cmbReviewedByUser.refreshExtraObjectAndSelect(contact.getReviewedByUser());
		cmbClosedByUser.refreshExtraObjectAndSelect(contact.getClosedByUser());
		txtContactNotes.setText(contact.getContactNotes());
		// A user who is neither creator, follow-up user nor full-rights manager gets a disabled
		// form. With status control 1, review (5) is reopened only for a completed (4) contact and
		// a group allowed to review. Close (6) is reopened for a reviewed (5) contact, or an
		// in-progress (3) one when CONTACTSTATUSES is 0, and a group allowed to close.
		if (!isUserAllowedToModify(contact)) {
			setEnabled(false);
			if (ssContactStatusControl == 1) {
				rbStatus.getRBButton(5).setEnabled(contact.getStatus() == 4
								&& currentUser.getUserGroup().isAllowContactMgrReview());
				rbStatus.getRBButton(6).setEnabled(((ssContactStatuses == 0 && contact.getStatus() == 3)
								|| contact.getStatus() == 5)
								&& currentUser.getUserGroup().isAllowContactMgrClose());
			}
		}

		// Notes are rendered from the contact's own list, and the caret is moved to 0 so the pane
		// shows the first note.
		txtFollowUpNotes.setText(ContactHelper.formatFollowUpNotes(contact.getFollowUpNotesList(), false));
		txtFollowUpNotes.setCaretPosition(0);
		tableContactFollowUpNotes.populate();
		btnAddFollowUpNotes.setEnabled(isAddAllowed());
		// Modify is enabled only when the table has at least one note. When the contact is closed
		// under status control, the button is switched to read-only view mode.
		btnModifyFollowUpNotes.setEnabled(!tableContactFollowUpNotes.getTableModel().getDataArray().isEmpty());
		adjustToolbarModifyButton(contact.getStatus() == 6 && ssContactStatusControl == 1);
	}

	private void configureRouteCheckBoxes() {
		// New and duplicated contacts take the block-departure and check-before-start values from
		// the settings (1 means ticked), and those boxes are editable only when the setting is a
		// default. Modified contacts show their stored values.
		if (getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) {
			cbBlockStopDeparture.setSelected(ssContactBlockStopDepart == 1);
			cbBlockStopDeparture.setEnabled(ssContactBlockStopDepartUsedAsDefault);
			cbCheckBeforeStartingRoute.setSelected(ssContactCheckRouteStart == 1);
			cbCheckBeforeStartingRoute.setEnabled(ssContactCheckRouteStartUsedAsDefault);
		} else {
			cbBlockStopDeparture.setSelected(contact.getBlockDepartureOnStop() == 1);
			cbCheckBeforeStartingRoute.setSelected(contact.getCheckBeforeRouteStart() == 1);
		}
		// When show-on-route is enforced, the box is locked at the setting. In add mode the
		// dependent boxes are then usable only if show-on-route is on, and ticked only if their
		// own setting is 1 as well.
		if (!ssContactShowOnRouteUsedAsDefault) {
			cbShowOnRouteAssistant.setEnabled(ssContactShowOnRouteUsedAsDefault);
			cbShowOnRouteAssistant.setSelected(ssContactShowOnRoute);
			if (getMode() == MODE_ADD) {
				cbBlockStopDeparture.setEnabled(ssContactShowOnRoute);
				cbBlockStopDeparture.setSelected(ssContactShowOnRoute && ssContactBlockStopDepart == 1);
				cbCheckBeforeStartingRoute.setEnabled(ssContactShowOnRoute);
				cbCheckBeforeStartingRoute.setSelected(ssContactShowOnRoute && ssContactCheckRouteStart == 1);
			}
		} else {
			// When show-on-route is only a default, the box is ticked if the setting, the stored
			// contact or either dependent box is ticked. For example, a stored contact with
			// block-departure 1 shows show-on-route ticked even if the setting is false.
			cbShowOnRouteAssistant.setSelected(ssContactShowOnRoute || contact.isShowOnRouteAssistant()
					|| cbBlockStopDeparture.isSelected() || cbCheckBeforeStartingRoute.isSelected());
			enableCheckBoxShowOnRouteAssistant();
		}
	}

	/**
	 * Show-on-route is locked once either dependent setting is enforced as 1, because the handlers
	 * above require show-on-route whenever a dependent box is ticked.
	 */
	private void enableCheckBoxShowOnRouteAssistant() {
		boolean enabled = true;
		if (ssContactBlockStopDepart == 1 && !ssContactBlockStopDepartUsedAsDefault) {
			enabled = false;
		}
		if (ssContactCheckRouteStart == 1 && !ssContactCheckRouteStartUsedAsDefault) {
			enabled = false;
		}
		cbShowOnRouteAssistant.setEnabled(enabled);
	}

	/**
	 * The new-stage time falls back to now. The other stage times are blanked in the editor text
	 * when their date is missing, so no stale or invented time appears.
	 */
	private void populateTimeFields() {
		if (contact.getNewDate() != null)
			tfNewTime.setTime(new Time(contact.getNewDate().getTime()));
		else
			tfNewTime.setTime(new Time(System.currentTimeMillis()));
		if (contact.getInProgressDate() != null)
			tfInProgressTime.setTime(new Time(contact.getInProgressDate().getTime()));
		else
			((JSpinner.DefaultEditor)tfInProgressTime.getEditor()).getTextField().setText("");
		if (contact.getCompletedDate() != null)
			tfCompletedTime.setTime(new Time(contact.getCompletedDate().getTime()));
		else
			((JSpinner.DefaultEditor)tfCompletedTime.getEditor()).getTextField().setText("");
		if (contact.getReviewedDate() != null)
			tfReviewedTime.setTime(new Time(contact.getReviewedDate().getTime()));
		else
			((JSpinner.DefaultEditor)tfReviewedTime.getEditor()).getTextField().setText("");
		if (contact.getCloseDate() != null)
			tfCloseTime.setTime((new Time(contact.getCloseDate().getTime())));
		else
			((JSpinner.DefaultEditor)tfCloseTime.getEditor()).getTextField().setText("");
	}

	/**
	 * Allows the creator, a user with full contact-manager rights, or the follow-up user. Users
	 * are compared by ID, and a null creator or follow-up user simply fails that test.
	 */
	public boolean isUserAllowedToModify(Contact contact) {
		return (contact.getCreatedByUser() != null && currentUser.getID() == contact.getCreatedByUser().getID())
				|| currentUser.isContactManagerFullRights()
				|| (contact.getFollowUpByUser() != null && currentUser.getID() == contact.getFollowUpByUser().getID());
	}

	private void setCustomerSrfPersistentObject() {
		try {
			// When opened under a parent object, the customer is fixed to that object and the
			// search field is locked. Otherwise the customer is loaded from the server by the
			// contact's link ID, or left null if there is no link.
			if (getParentObject() != null) {
				srfCustomer.setPersistentObject(getParentObject());
				srfCustomer.setEnabled(false);
			} else {
				Customer customer = null;
				if (contact.getCustomerLink() != null) {
					customer = ProxyAppServer.getInstance().getCustomerMgr().getCustomerInfo(
							contact.getCustomerLink().getID());
				}
				srfCustomer.setPersistentObject(customer);
			}
			// This runs even when no customer is present, so the dependent combos are cleared or
			// refreshed; the loaded customer is no change, so the contact keeps its linked customers.
			previousCustomer = (Customer)srfCustomer.getPersistentObject();
			// Errors while loading the customer are passed to the handler, so the mapping
			// continues with whatever customer the field holds.
			actionCustomerSelected();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#mapScreenToObject(obvatia.bl.PersistentObject)
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// Copies widgets into the given contact. Creator, follow-up user and stage user names are
		// written only when a user is selected, so clearing a combo leaves the earlier stored name
		// in place.
		Contact currentContact = (Contact)po;
		setCustomerLinkForContact(contact);
		currentContact.setContactPerson((ContactPerson)cmbContactPerson.getSelectedItem());
		if (cmbContactPerson.getSelectedItem() != null) {
			currentContact.setContactPersonName(((ContactPerson)cmbContactPerson.getSelectedItem()).getName());
		}
		currentContact.setStatus(rbStatus.getSelectedValue());

		// The follow-up timestamp combines the date and time fields.
		Date date = dfFollowUpDate.getSQLDate();
		Time time = tfFollowUpTime.getTime();

		currentContact.setShowOnRouteAssistant(cbShowOnRouteAssistant.isSelected());
		currentContact.setBlockDepartureOnStop(cbBlockStopDeparture.isSelected() ? 1 : 0);
		currentContact.setCheckBeforeRouteStart(cbCheckBeforeStartingRoute.isSelected() ? 1 : 0);
		currentContact.setFollowUpDate(ABSDateUtils.getSQLTimestamp(date, time));
		// The default-date flag is true only for a non-null date that differs from the baseline.
		// For example, with a baseline of the 13th, choosing the 14th sets it, while clearing the
		// follow-up leaves it false.
		currentContact.setDefaultFollowUpDateChanged(date != null
				&& ABSDateUtils.compareSQLDates(date, initialFollowUpDate) != 0);
		currentContact.setFollowUpByUser((SysUserProfile)cmbFollowUpByUser.getSelectedItem());
		if (cmbFollowUpByUser.getSelectedItem() != null) {
			currentContact.setFollowUpByUserName(((SysUserProfile)cmbFollowUpByUser.getSelectedItem()).getName());
		}
		// Stored as a boolean: true when the "by" option is route, false when it is user.
		currentContact.setFollowUpByRoute(rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_ROUTE);
		currentContact.setNewDate(ABSDateUtils.getSQLTimestamp(dfNewDate.getSQLDate(), tfNewTime.getTime()));
		currentContact.setCreatedByUser((SysUserProfile)cmbCreatedByUser.getSelectedItem());
		if (cmbCreatedByUser.getSelectedItem() != null) {
			currentContact.setCreatedByUserName(((SysUserProfile)cmbCreatedByUser.getSelectedItem()).getName());
		}
		currentContact.setInProgressDate(ABSDateUtils.getSQLTimestamp(dfInProgressDate.getSQLDate(), tfInProgressTime.getTime()));
		currentContact.setInProgressByUser((SysUserProfile)cmbInProgressByUser.getSelectedItem());
		if (cmbInProgressByUser.getSelectedItem() != null) {
			currentContact.setInProgressByUserName(((SysUserProfile)cmbInProgressByUser.getSelectedItem()).getName());
		}
		currentContact.setCompletedDate(ABSDateUtils.getSQLTimestamp(dfCompletedDate.getSQLDate(), tfCompletedTime.getTime()));
		currentContact.setCompletedByUser((SysUserProfile)cmbCompletedByUser.getSelectedItem());
		if (cmbCompletedByUser.getSelectedItem() != null) {
			currentContact.setCompletedByUserName(((SysUserProfile)cmbCompletedByUser.getSelectedItem()).getName());
		}
		currentContact.setReviewedDate(ABSDateUtils.getSQLTimestamp(dfReviewedDate.getSQLDate(), tfReviewedTime.getTime()));
		currentContact.setReviewedByUser((SysUserProfile)cmbReviewedByUser.getSelectedItem());
		if (cmbReviewedByUser.getSelectedItem() != null) {
			currentContact.setReviewedByUserName(((SysUserProfile)cmbReviewedByUser.getSelectedItem()).getName());
		}
		currentContact.setCloseDate(ABSDateUtils.getSQLTimestamp(dfCloseDate.getSQLDate(), tfCloseTime.getTime()));
		currentContact.setClosedByUser((SysUserProfile)cmbClosedByUser.getSelectedItem());
		if (cmbClosedByUser.getSelectedItem() != null) {
			currentContact.setClosedByUserName(((SysUserProfile)cmbClosedByUser.getSelectedItem()).getName());
		}

		currentContact.setPriority(cmbPriority.getSelectedOption());
		currentContact.setContactCategory((ContactCategory)cmbContactCategory.getSelectedItem());
		currentContact.setContactNotes(txtContactNotes.getText());
		// The department link is replaced only when a department is selected; with none selected,
		// the contact's existing link is kept.
		setDepartmentLinkForContact(currentContact);
		currentContact.setAttachment(txtAttachment.getText());
		currentContact.setContactCause((ContactCause)cmbContactCause.getSelectedItem());
		currentContact.setContactResolution((ContactResolution)cmbContactResolution.getSelectedItem());
		// The notes list comes from the table model, not from the pane, so the table's edits are
		// what get saved.
		currentContact.setFollowUpNotesList(tableContactFollowUpNotes.getTableModel().getDataArray());
	}

	/**
	 * Builds a new department link from the selected department's ID, number and description and
	 * attaches it to the contact.
	 */
	private void setDepartmentLinkForContact(Contact contact) {
		if (cmbDepartment.getSelectedItem() != null) {
			DepartmentLink dl = new DepartmentLink(((Department)cmbDepartment.getSelectedItem()).getID());
			dl.setDepartmentNumber(((Department)cmbDepartment.getSelectedItem()).getNumber());
			dl.setDescription(((Department)cmbDepartment.getSelectedItem()).getDescription());
			contact.setDepartmentLink(dl);
		}
	}

	/**
	 * Builds a new customer link from the searched customer's ID, number and name. With no
	 * customer, the contact's current link is left as it is.
	 */
	private void setCustomerLinkForContact(Contact contact) {
		if (srfCustomer.getPersistentObject() != null) {
			CustomerLink cl = new CustomerLink(srfCustomer.getPersistentObject().getID());
			cl.setCustomerNumber(((Customer)srfCustomer.getPersistentObject()).getNumber());
			cl.setName(((Customer)srfCustomer.getPersistentObject()).getName());
			contact.setCustomerLink(cl);
		}
	}

	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#load(long)
	 */
	@Override
	public PersistentObject load(long oID) throws Exception {
		// Loads the contact with the given ID through the generic loader of the application-access
		// manager.
		return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(oID, Contact.class);
	}

	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#store()
	 */
	@Override
	public void store() throws Exception {
		// Sends the current contact to the server as an update of an existing record.
		ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
	}

	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#create()
	 */
	@Override
	public void create() throws Exception {
		// The server returns the new ID, which is stored before the route stop code is requested,
		// because that lookup is keyed by the new contact ID.
		Contact currentContact = (Contact)getCurrentObject();
		currentContact.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(currentContact));
		currentContact.setRouteStopCode(ProxyAppServer.getInstance().getApplicationAccessMgr().getRouteStopCodeForContactID(currentContact.getID()));
	}

	/**
	 * Customer search instructions are tied to the owning dialog when there is one, otherwise to
	 * the parent frame, under the "Contact" context.
	 */
	private void setShowInstructionsForSrfCustomer(DataEntryFormIC dataEntryFormIC) {
		if (dataEntryFormIC instanceof JDataEntryDialog) {
			srfCustomer.setShowInstructions(true, (JDataEntryDialog)dataEntryFormIC, true, "Contact");
		} else {
			srfCustomer.setShowInstructions(true, getParentFrame(), true, "Contact");
		}
	}

	/**
	 * Must be called before an add or duplicate mapping, because mapObjectToScreen copies this
	 * value into the new contact.
	 */
	protected void setNextCallNumber(long callNumber) {
		nextCallNumber = callNumber;
	}

	protected void actionCustomerSelected() {
		Customer customer = (Customer)srfCustomer.getPersistentObject();
		// set Customer link persistent object
		setCustomerLinkForContact(contact);
		// This compares references; a contact being shown first takes its loaded customer as the
		// previous one, so only a customer chosen afterwards clears the list.
		if (previousCustomer != customer) {
			// The contact's list of linked extra customers is replaced with an empty one, so links
			// made for another customer are dropped.
			contact.setLinkContactCustomerList(new ArrayList<>());
		}
		// The department and contact-person lists are reloaded for the customer, or for ID -1 when
		// there is none. The department selection is always cleared.
		cmbDepartment.refresh(customer != null ? customer.getID() : -1);
		cmbDepartment.clearField();
		cmbContactPerson.refresh(customer != null ? customer.getID() : -1, true);

		txtPhone.setText(customer != null ? customer.getPhoneNo() : "");
		try {
			// Linking extra contacts is allowed for a customer whose master-account type is 2 and
			// who has customers under that master account, or for a customer who owns a contract.
			// If a server call throws, the flag and the button keep their earlier state.
			btnCreateLinkContactEnabled = customer != null
					&& ((customer.getUseMasterAccount() == 2
							&& !ProxyAppServer.getInstance().getCustomerMgr().existsCustomersForMasterAccount(customer.getID()).isEmpty())
					|| (ProxyAppServer.getInstance().getContractMgr().isCustomerContractOwner(customer.getID())));
			enableCreateLinkContactsButton();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Recorded here so the next selection is compared with this customer, not the one loaded
		// at mapping time.
		previousCustomer = customer;

		// The delivery calendar cache is reset and rebuilt for the new customer. The baseline is
		// then re-read, so a date change caused only by switching customer is not reported as a
		// user edit.
		dfFollowUpDate.initializeDeliveryCalendarCache();
		dfFollowUpDate.setCustomerID(customer != null ? customer.getID() : -1);
		initialFollowUpDate = dfFollowUpDate.getSQLDate();
	}

	private void enableCreateLinkContactsButton() {
		// Requires the parent form to be a ContactDialog. Dialogs without a link-customers button
		// are skipped.
		if (((ContactDialog)getParentDataEntryForm()).getBtnLinkCustomers() != null) {
			((ContactDialog)getParentDataEntryForm()).getBtnLinkCustomers().setEnabled(btnCreateLinkContactEnabled);
		}
	}

	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#validateObject()
	 */
	@Override
	protected boolean validateObject() {
		// Checks run in order and stop at the first failure, each with its own warning: the
		// framework's field checks, then the attachment extension, then a missing resolution for
		// completed (4) or closed (6) contacts when resolutions exist, then an inactive contact
		// person, then a follow-up date in the past.
		if (super.validateObject()) {
			if (!isExtensionAllowedForThisFileName(txtAttachment.getText())) {
				showNotAcceptedExtensionMessage();
				return false;
			} else if ((rbStatus.getSelectedValue() == 6
					|| rbStatus.getSelectedValue() == 4)
					&& cmbContactResolution.getItemCount() > 0
					&& cmbContactResolution.getSelectedItem() == null) {
				JOptionPane.showMessageDialog(this, res.getString("titleContactResolution") + " "
								+ res.getString("msgShouldBeFilled"),
						res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// message that contact person is inactive
			ContactPerson cp = (ContactPerson)cmbContactPerson.getSelectedItem();
			if (cp != null && !cp.isActive()) {
				JOptionPane.showMessageDialog(this, res.getString("msgPersonInactive"), res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// The past-date check applies only to new and duplicated contacts and uses a strict
			// less-than, so today is accepted and an existing contact may keep an older date.
			if ((getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) && dfFollowUpDate.getSQLDate() != null
						&& ABSDateUtils.compareSQLDates(dfFollowUpDate.getSQLDate(), new java.sql.Date(System.currentTimeMillis())) < 0) {
				JOptionPane.showMessageDialog(this, res.getString("msgFollowUpInThePast"), res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * On each status change, the date, time and user of every stage are enabled and required only
	 * for the selected stage and only for a permitted user. The status buttons are then adjusted,
	 * and the per-stage case fills in dates, users and locks.
	 */
	private class StatusChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			setEnableAndNotNullForComponent(JContact.this.cmbCreatedByUser, 1);
			setEnableAndNotNullForComponent(JContact.this.cmbInProgressByUser, 3);
			setEnableAndNotNullForComponent(JContact.this.cmbCompletedByUser, 4);
			setEnableAndNotNullForComponent(JContact.this.cmbReviewedByUser, 5);
			setEnableAndNotNullForComponent(JContact.this.cmbClosedByUser, 6);

			setEnableAndNotNullForComponent(JContact.this.dfNewDate, 1);
			setEnableAndNotNullForComponent(JContact.this.dfInProgressDate, 3);
			setEnableAndNotNullForComponent(JContact.this.dfCompletedDate, 4);
			setEnableAndNotNullForComponent(JContact.this.dfReviewedDate, 5);
			setEnableAndNotNullForComponent(JContact.this.dfCloseDate, 6);

			setEnableAndNotNullForComponent(JContact.this.tfNewTime, 1);
			setEnableAndNotNullForComponent(JContact.this.tfInProgressTime, 3);
			setEnableAndNotNullForComponent(JContact.this.tfCompletedTime, 4);
			setEnableAndNotNullForComponent(JContact.this.tfReviewedTime, 5);
			setEnableAndNotNullForComponent(JContact.this.tfCloseTime, 6);

			setEnableAndNotNullForComponent(JContact.this.rbStatus);
			// Each case fills in the stage's date if it is empty and always resets its time to
			// now, then applies that stage's field locks when status control is 1.
			switch (JContact.this.rbStatus.getSelectedValue()) {
				case 1 : {
					setCurrentDateIfNotSet(JContact.this.dfNewDate);
					setCurrentTime(JContact.this.tfNewTime);
					// When show-on-route is enforced, the dependent boxes follow their own default
					// flags only if show-on-route is on, and are otherwise locked. When it is a
					// default, the show-on-route box is re-evaluated first.
					if (!ssContactShowOnRouteUsedAsDefault) {
						if (ssContactShowOnRoute) {
							cbBlockStopDeparture.setEnabled(ssContactBlockStopDepartUsedAsDefault);
							cbCheckBeforeStartingRoute.setEnabled(ssContactCheckRouteStartUsedAsDefault);
						} else {
							cbBlockStopDeparture.setEnabled(false);
							cbCheckBeforeStartingRoute.setEnabled(false);
						}
					} else {
						enableCheckBoxShowOnRouteAssistant();
						cbBlockStopDeparture.setEnabled(ssContactBlockStopDepartUsedAsDefault);
						cbCheckBeforeStartingRoute.setEnabled(ssContactCheckRouteStartUsedAsDefault);
					}

					// Under status control, a new contact keeps its own stage row, call number,
					// customer and phone locked but its descriptive fields open. Add and duplicate
					// mode reopen the identity fields so a customer can still be chosen.
					if (ssContactStatusControl == 1) {
						JContact.this.dfNewDate.setEnabled(false);
						JContact.this.tfNewTime.setEnabled(false);
						JContact.this.cmbCreatedByUser.setEnabled(false);
						JContact.this.txtCallNumber.setEnabled(false);
						JContact.this.srfCustomer.setEnabled(false);
						JContact.this.txtPhone.setEnabled(false);
						JContact.this.cmbContactPerson.setEnabled(true);
						JContact.this.cmbContactCause.setEnabled(true);
						JContact.this.cmbPriority.setEnabled(true);
						JContact.this.cmbContactCategory.setEnabled(true);
						JContact.this.txtAttachment.setEnabled(true);
						JContact.this.cmbDepartment.setEnabled(true);
						JContact.this.cmbContactResolution.setEnabled(false);
						JContact.this.txtContactNotes.setEnabled(isUserAllowedToModify(contact));
						if (getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) {
							JContact.this.txtCallNumber.setEnabled(true);
							JContact.this.srfCustomer.setEnabled(true);
							JContact.this.txtPhone.setEnabled(true);
						}
					}
					break;
				}
				case 3 : {
					setCurrentDateIfNotSet(JContact.this.dfInProgressDate);
					setCurrentTime(JContact.this.tfInProgressTime);
					// The in-progress user becomes the current user after an automatic change;
					// otherwise the stored in-progress user is kept, or the current user fills in
					// when none is stored.
					contact.setInProgressByUser(followUpNotesOrUserChanged ? currentUser : getCurrentUserFromContact());
					cmbInProgressByUser.refreshExtraObjectAndSelect(contact.getInProgressByUser());
					if (!ssContactShowOnRouteUsedAsDefault) {
						if (ssContactShowOnRoute) {
							cbBlockStopDeparture.setEnabled(ssContactBlockStopDepartUsedAsDefault);
							cbCheckBeforeStartingRoute.setEnabled(ssContactCheckRouteStartUsedAsDefault);
						} else {
							cbBlockStopDeparture.setEnabled(false);
							cbCheckBeforeStartingRoute.setEnabled(false);
						}
					} else {
						enableCheckBoxShowOnRouteAssistant();
						cbBlockStopDeparture.setEnabled(ssContactBlockStopDepartUsedAsDefault);
						cbCheckBeforeStartingRoute.setEnabled(ssContactCheckRouteStartUsedAsDefault);
					}
					if (ssContactStatusControl == 1) {
						JContact.this.dfInProgressDate.setEnabled(false);
						JContact.this.tfInProgressTime.setEnabled(false);
						JContact.this.cmbInProgressByUser.setEnabled(false);
						JContact.this.txtCallNumber.setEnabled(false);
						JContact.this.srfCustomer.setEnabled(false);
						JContact.this.txtPhone.setEnabled(false);
						JContact.this.cmbContactPerson.setEnabled(true);
						JContact.this.cmbContactCause.setEnabled(true);
						JContact.this.cmbPriority.setEnabled(true);
						JContact.this.cmbContactCategory.setEnabled(true);
						JContact.this.txtAttachment.setEnabled(true);
						JContact.this.cmbDepartment.setEnabled(true);
						JContact.this.cmbContactResolution.setEnabled(false);
						JContact.this.txtContactNotes.setEnabled(isUserAllowedToModify(contact));
					}
					break;
				}
				case 4 : {
					// Completing is refused while follow-up by user is needed and no user is
					// chosen. The status reverts to in progress (3), the stage times are restored
					// from the contact, and the rest of this case is skipped.
					if (cbFollowUpNeeded.isSelected() && rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER
								&& cmbFollowUpByUser.getSelectedItem() == null) {
						JOptionPane.showMessageDialog(JContact.this,
								res.getString("lblFollowUpByUser") + " " + res.getString("msgShouldBeFilled"),
								res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
						rbStatus.setSelectedValue(3);
						populateTimeFields();
						break;
					}
					setCurrentDateIfNotSet(JContact.this.dfCompletedDate);
					setCurrentTime(JContact.this.tfCompletedTime);
					// An existing completed-by user is kept; only a missing one is filled with the
					// current user. The same rule holds for the reviewer and the closer below.
					contact.setCompletedByUser(contact.getCompletedByUser() != null
								? contact.getCompletedByUser() : currentUser);
					cmbCompletedByUser.refreshExtraObjectAndSelect(contact.getCompletedByUser());
					if (ssContactStatusControl == 1) {
						JContact.this.dfCompletedDate.setEnabled(false);
						JContact.this.tfCompletedTime.setEnabled(false);
						JContact.this.cmbCompletedByUser.setEnabled(false);
						JContact.this.txtCallNumber.setEnabled(false);
						JContact.this.srfCustomer.setEnabled(false);
						JContact.this.txtPhone.setEnabled(false);
						JContact.this.cmbContactPerson.setEnabled(false);
						JContact.this.cmbContactCause.setEnabled(false);
						JContact.this.cmbPriority.setEnabled(false);
						JContact.this.cmbContactCategory.setEnabled(false);
						JContact.this.txtAttachment.setEnabled(false);
						JContact.this.cmbDepartment.setEnabled(false);
						JContact.this.cbShowOnRouteAssistant.setEnabled(false);
						JContact.this.cbBlockStopDeparture.setEnabled(false);
						JContact.this.cbCheckBeforeStartingRoute.setEnabled(false);
						JContact.this.cbFollowUpNeeded.setEnabled(false);
						JContact.this.dfFollowUpDate.setEnabled(false);
						JContact.this.tfFollowUpTime.setEnabled(false);
						JContact.this.rbFollowUpBy.setEnabled(false);
						JContact.this.cmbFollowUpByUser.setEnabled(false);
						JContact.this.txtContactNotes.setEnabled(false);
					}
					// In modify mode the resolution stays editable only when the stored status is
					// below 4, i.e. the contact is being completed in this session.
					JContact.this.cmbContactResolution.setEnabled(getMode() == MODE_MODIFY
							&& contact.getStatus() < 4);
					break;
				}
				case 5 : {
					setCurrentDateIfNotSet(JContact.this.dfReviewedDate);
					setCurrentTime(JContact.this.tfReviewedTime);
					contact.setReviewedByUser(contact.getReviewedByUser() != null
							? contact.getReviewedByUser() : currentUser);
					cmbReviewedByUser.refreshExtraObjectAndSelect(contact.getReviewedByUser());
					if (ssContactStatusControl == 1) {
						JContact.this.dfReviewedDate.setEnabled(false);
						JContact.this.tfReviewedTime.setEnabled(false);
						JContact.this.cmbReviewedByUser.setEnabled(false);
						JContact.this.txtCallNumber.setEnabled(false);
						JContact.this.srfCustomer.setEnabled(false);
						JContact.this.txtPhone.setEnabled(false);
						JContact.this.cmbContactPerson.setEnabled(false);
						JContact.this.cmbContactCause.setEnabled(false);
						JContact.this.cmbPriority.setEnabled(false);
						JContact.this.cmbContactCategory.setEnabled(false);
						JContact.this.txtAttachment.setEnabled(false);
						JContact.this.cmbDepartment.setEnabled(false);
						JContact.this.cbShowOnRouteAssistant.setEnabled(false);
						JContact.this.cbBlockStopDeparture.setEnabled(false);
						JContact.this.cbCheckBeforeStartingRoute.setEnabled(false);
						JContact.this.cbFollowUpNeeded.setEnabled(false);
						JContact.this.dfFollowUpDate.setEnabled(false);
						JContact.this.tfFollowUpTime.setEnabled(false);
						JContact.this.rbFollowUpBy.setEnabled(false);
						JContact.this.cmbFollowUpByUser.setEnabled(false);
						JContact.this.cmbContactResolution.setEnabled(false);
						JContact.this.txtContactNotes.setEnabled(false);
					}
					break;
				}
				case 6 : {
					setCurrentDateIfNotSet(JContact.this.dfCloseDate);
					setCurrentTime(JContact.this.tfCloseTime);
					contact.setClosedByUser(contact.getClosedByUser() != null
							? contact.getClosedByUser() : currentUser);
					cmbClosedByUser.refreshExtraObjectAndSelect(contact.getClosedByUser());
					if (ssContactStatusControl == 1) {
						JContact.this.dfCloseDate.setEnabled(false);
						JContact.this.tfCloseTime.setEnabled(false);
						JContact.this.cmbClosedByUser.setEnabled(false);
						JContact.this.txtCallNumber.setEnabled(false);
						JContact.this.srfCustomer.setEnabled(false);
						JContact.this.txtPhone.setEnabled(false);
						JContact.this.cmbContactPerson.setEnabled(false);
						JContact.this.cmbContactCause.setEnabled(false);
						JContact.this.cmbPriority.setEnabled(false);
						JContact.this.cmbContactCategory.setEnabled(false);
						JContact.this.txtAttachment.setEnabled(false);
						JContact.this.cmbDepartment.setEnabled(false);
						JContact.this.cbShowOnRouteAssistant.setEnabled(false);
						JContact.this.cbBlockStopDeparture.setEnabled(false);
						JContact.this.cbCheckBeforeStartingRoute.setEnabled(false);
						JContact.this.cbFollowUpNeeded.setEnabled(false);
						JContact.this.dfFollowUpDate.setEnabled(false);
						JContact.this.tfFollowUpTime.setEnabled(false);
						JContact.this.rbFollowUpBy.setEnabled(false);
						JContact.this.cmbFollowUpByUser.setEnabled(false);
						JContact.this.cmbContactResolution.setEnabled(false);
						JContact.this.txtContactNotes.setEnabled(false);
					}

					// Without the completed and reviewed stages, the resolution is chosen at
					// closing instead. It stays editable in modify mode while the stored status is
					// below 6.
					if (ssContactStatuses == 0) {
						JContact.this.cmbContactResolution.setEnabled(JContact.this.getMode() == MODE_MODIFY
									&& contact.getStatus() < 6);
					}
					break;
				}
				default:
					break;
			}
		}

		/**
		 * Returns the stored in-progress user, or the current user when none is stored.
		 */
		private SysUserProfile getCurrentUserFromContact() {
			return contact.getInProgressByUser() != null ? contact.getInProgressByUser() : currentUser;
		}

		private void setEnableAndNotNullForComponent(ABSRBBtnGroup absRBBtnGroup) {
			// Without status control, the whole status group is enabled or disabled only by the
			// permission test held in isEnabled.
			boolean isEnabled = (currentUser != null
					&& isUserAllowedToModify(contact)) ? true : false;
			if (ssContactStatusControl == 1) {
				// Runs only while the selection still equals the stored status, so after the user
				// has picked the next step the buttons stay as they are. The next step is worked
				// out from the current one: 1→3, 3→6 when CONTACTSTATUSES is 0, otherwise one up,
				// e.g. 4→5 and 5→6.
				if (absRBBtnGroup.getSelectedValue() == contact.getStatus()) {
					int selValue = absRBBtnGroup.getSelectedValue();
					if (selValue == 1) {
						selValue += 2; // the status after new is in progress
					} else if (selValue == 3 && ssContactStatuses == 0) {
						selValue += 3;
					} else {
						selValue++;
					}
					// The loop below disables every button other than the computed next step,
					// including the currently selected one. A closed contact computes 7, which
					// matches no button, so all six end up disabled.
					JABSRadioButton rb = null;
					if (absRBBtnGroup.getSelectedValue() == 1 && getMode() == MODE_ADD || getMode() == MODE_DUPLICATE) {
						rb = absRBBtnGroup.getRBButton(selValue);
						rb.setEnabled(false);
					} else if (selValue <= 6) {
						rb = absRBBtnGroup.getRBButton(selValue);
						if (selValue == 5) {
							// Review and close also need full contact-manager rights or the
							// matching permission of the user's group; any other next step is
							// simply enabled.
							rb.setEnabled(currentUser.isContactManagerFullRights()
									|| currentUser.getUserGroup().isAllowContactMgrReview());
						} else if (selValue == 6) {
							rb.setEnabled(currentUser.isContactManagerFullRights()
									|| currentUser.getUserGroup().isAllowContactMgrClose());
						} else {
							rb.setEnabled(true);
						}
					}
					// disable all statuses except the next one
					for (int i = 1; i <= 6; i++) {
						rb = absRBBtnGroup.getRBButton(i);
						if (i != selValue) {
							rb.setEnabled(false);
						}
					}
					// After the loop, completing is blocked while follow-up is needed by route,
					// even if completed was the computed next step.
					if (rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_ROUTE && cbFollowUpNeeded.isSelected()) {
						// we disable completed if follow up is by route
						rbStatus.getRBButton(4).setEnabled(false);
					}
				}
			} else {
				absRBBtnGroup.setEnabled(isEnabled);
			}
		}

		private void setEnableAndNotNullForComponent(JComponent absComponent, int status) {
			// A component is enabled and required only if its stage is the selected status and the
			// user may modify the contact. For example, with status 3 only the in-progress date,
			// time and user become editable and required.
			boolean isEnabled = (rbStatus.getSelectedValue() == status && isUserAllowedToModify(contact)) ? true : false;
			if (absComponent instanceof ABSDataEntryField) {
				((ABSDataEntryField)absComponent).setNotNull(isEnabled);
			}
			absComponent.setEnabled(isEnabled);
		}

		/**
		 * Always overwrites the time with now, setting both the spinner value and its editor text.
		 * Dates, by contrast, are filled only when empty.
		 */
		private void setCurrentTime(JABSTimeField timeField) {
			timeField.setTime(new Time(System.currentTimeMillis()));
			((JSpinner.DefaultEditor)timeField.getEditor()).getTextField().setValue(System.currentTimeMillis());
		}

		private void setCurrentDateIfNotSet(JABSDateField dateField) {
			if (dateField.getValue() == null) {
				dateField.setDate(new java.sql.Date(System.currentTimeMillis()));
			}
		}
	}

	/**
	 * Choosing route clears the follow-up user, allows completing only without status control, and
	 * forces show-on-route on (locked under status control) when that setting is a default. It
	 * then fills the follow-up date. Choosing user while in progress (3) re-enables completing.
	 */
	public void followUpByValueChanged() {
		if (rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_ROUTE) {
			cmbFollowUpByUser.clearField();
			rbStatus.getRBButton(4).setEnabled(ssContactStatusControl == 0);
			if (ssContactShowOnRouteUsedAsDefault) {
				cbShowOnRouteAssistant.setSelected(true);
				cbShowOnRouteAssistant.setEnabled(ssContactStatusControl == 0);
			}
			populateFollowUpDateField();
		} else if (rbStatus.getSelectedValue() == 3) {
			rbStatus.getRBButton(4).setEnabled(true);
		}
		if (rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER && ssContactShowOnRouteUsedAsDefault) {
			enableCheckBoxShowOnRouteAssistant();
		}
		// The user combo is enabled whenever "by user" is chosen, but required only while
		// follow-up is also needed.
		cmbFollowUpByUser.setNotNull(rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER
				&& cbFollowUpNeeded.isSelected());
		cmbFollowUpByUser.setEnabled(rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER);
	}

	private void populateFollowUpDateField() {
		dfFollowUpDate.setCustomerID(srfCustomer.getSelectedCustomer() != null ? srfCustomer.getSelectedCustomer().getID() : -1);
		// A stored follow-up date other than the maximum date is kept. Otherwise the default is
		// today plus ssContactFollowUpDays; for example, 3 days on the 10th gives the 13th.
		if (contact.getFollowUpDate() != null
					&& contact.getFollowUpDate().getTime() != ABSDateUtils.getABSMaxDate().getTime()) {
			dfFollowUpDate.setDate(new Date(contact.getFollowUpDate().getTime()));
		} else {
			// set default follow up date from system settings (this is Contact default follow Up date)
			dfFollowUpDate.setDate(ABSDateUtils.getDatePlusDays(new Date(System.currentTimeMillis()), ssContactFollowUpDays));
		}
	}

	private void followUpNeededAction() {
		if (cbFollowUpNeeded.isSelected()) {
			// The time default is the configured hour on the hour, e.g. 9 gives 09:00, or 22:00
			// when no hour is set.
			if (ssContactFollowUpTime > 0) {
				((JSpinner.DefaultEditor)tfFollowUpTime.getEditor()).getTextField().setValue(
						Time.valueOf(LocalTime.of(ssContactFollowUpTime, 0, 0)));
			} else {
				((JSpinner.DefaultEditor)tfFollowUpTime.getEditor()).getTextField().setValue(
						Time.valueOf(LocalTime.of(22, 0)));
			}
			// Follow-up goes by route when a route-assistant module exists, otherwise by user.
			// followUpByValueChanged then applies that choice and, for route, fills the date
			// before the baseline is re-read.
			if (hasROUTEASSISTANT) {
				rbFollowUpBy.setSelectedValue(ContactFollowUpByOptionsRBGroup.BY_ROUTE);
			} else {
				rbFollowUpBy.setSelectedValue(ContactFollowUpByOptionsRBGroup.BY_USER);
			}
			followUpByValueChanged();
			contact.setDefaultFollowUpDateChanged(false);
			initialFollowUpDate = dfFollowUpDate.getSQLDate();
		} else {
			// Switching follow-up off clears the date, the time and its editor text, and the user.
			// Completing is then allowed only for a contact stored as in progress (3).
			dfFollowUpDate.clearField();
			tfFollowUpTime.clearField();
			((JSpinner.DefaultEditor)tfFollowUpTime.getEditor()).getTextField().setText("");
			cmbFollowUpByUser.clearField();
			if (ssContactShowOnRouteUsedAsDefault) {
				enableCheckBoxShowOnRouteAssistant();
			}
			rbStatus.getRBButton(4).setEnabled(contact.getStatus() == 3);
		}
		cmbFollowUpByUser.setNotNull(rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER
				&& cbFollowUpNeeded.isSelected());
		cmbFollowUpByUser.setEnabled(rbFollowUpBy.getSelectedValue() == ContactFollowUpByOptionsRBGroup.BY_USER && cbFollowUpNeeded.isSelected());
		// Date and time are required whenever follow-up is needed, but editable only when the
		// follow-up-days setting is a default. The "by" option is usable only while follow-up is
		// needed.
		dfFollowUpDate.setEnabled(cbFollowUpNeeded.isSelected() && ssContactFollowUpDaysUsedAsDefault);
		dfFollowUpDate.setNotNull(cbFollowUpNeeded.isSelected());
		tfFollowUpTime.setEnabled(cbFollowUpNeeded.isSelected() && ssContactFollowUpDaysUsedAsDefault);
		tfFollowUpTime.setNotNull(cbFollowUpNeeded.isSelected());
		rbFollowUpBy.setEnabled(cbFollowUpNeeded.isSelected());
	}

	@Override
	public void setFocusOnFirstField() {
		// Focus goes to the customer search editor only when the customer is not fixed by a parent
		// object.
		if (getParentObject() == null) {
			srfCustomer.getEditor().getEditorComponent().requestFocus();
		}
	}

	private void actionOpenMailForContactPerson() {
		ContactPerson currentContactPerson = (ContactPerson)cmbContactPerson.getSelectedItem();
		// With a contact person who has an e-mail address, the mail opens with that address, the
		// call number text and the contact's follow-up notes. Otherwise the customer's own e-mail
		// address is used.
		if (currentContactPerson != null && currentContactPerson.getEMail() != null) {
			EmailHelper.launchDefaultMail(currentContactPerson.getEMail(), txtCallNumber.getText(),
					formatFollowUpNotesForEmail(contact.getFollowUpNotesList()));
		} else {
			EmailHelper.launchDefaultMail(srfCustomer.getSelectedCustomer().getEMail());
		}
	}

	private String formatFollowUpNotesForEmail(List<ContactFollowUpNote> followUpNotesList) {
		StringBuilder message = new StringBuilder();
		// Each note is wrapped in bold tags and ends with a CRLF. For example, notes "a" and "b"
		// give "<b>a</b>\r\n<b>b</b>\r\n"; an empty list gives an empty string.
		for (ContactFollowUpNote note : followUpNotesList) {
			message.append("<b>" + note.getNote() + "</b>\r\n");
		}
		return message.toString();
	}

	private void enableOrDisableEmailBtn() {
		ContactPerson currentContactPerson = (ContactPerson)cmbContactPerson.getSelectedItem();
		// Enabled only for a selected contact person with a non-null e-mail address.
		btnLaunchEmailForContactPerson.setEnabled(currentContactPerson != null && currentContactPerson.getEMail() != null);
	}

	public void actionOpenCustomerSelection() {
		// Any earlier link form is destroyed and disposed before a new one is built for the
		// current contact, so only one is open at a time.
		if (linkContactExtraCustomersForm != null) {
			linkContactExtraCustomersForm.actionDestroy();
			linkContactExtraCustomersForm.dispose();
		}
		linkContactExtraCustomersForm = new LinkContactExtraCustomersForm(contact);
		linkContactExtraCustomersForm.centerDialog();
		linkContactExtraCustomersForm.setVisible(true);
	}

	public void actionViewLinkedContacts(boolean calledFromContactMonitor) {
		// As with the link form, the previous linked-contacts form is destroyed and disposed
		// before a new one is created.
		if (linkedContactsForm != null) {
			linkedContactsForm.actionDestroy();
			linkedContactsForm.dispose();
		}
		linkedContactsForm = new LinkedContactsForm(contact, calledFromContactMonitor);
	}

	public boolean isBtnCreateLinkContactEnabled() {
		return btnCreateLinkContactEnabled;
	}

	public void refreshFollowUpNotes() {
		// Renders the notes from the table model rather than from the contact, so unsaved edits
		// appear. The cleared document receives the HTML after its last character element, and the
		// caret returns to the top.
		txtFollowUpNotes.setText("");
		HTMLDocument doc = (HTMLDocument)txtFollowUpNotes.getStyledDocument();
		try {
			doc.insertAfterEnd(doc.getCharacterElement(doc.getLength()),
					ContactHelper.formatFollowUpNotes(tableContactFollowUpNotes.getTableModel().getDataArray(), false));
		} catch (BadLocationException | IOException e) {
			ExceptionHandler.handle(e);
		}
		txtFollowUpNotes.setCaretPosition(0);
		// Modify is enabled after any refresh, since a refresh follows a change to the table.
		btnModifyFollowUpNotes.setEnabled(true);
	}

	public void adjustToolbarModifyButton(boolean inactive) {
		// Returns early if called before initialize has created the button.
		if (btnModifyFollowUpNotes == null) {
			return;
		}
		ABSResourceBundle resources = ABSResourceBundle.getBundle("Buttons_Res");
		// Inactive mode turns the button into a view action with the find icon and view texts;
		// otherwise it shows the modify icon and texts. Toolbar text is refreshed only when the
		// setting to show it is on.
		if (inactive) {
			btnModifyFollowUpNotes.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
			btnModifyFollowUpNotes.setText(resources.getString("btnView"));
			btnModifyFollowUpNotes.setToolTipText(resources.getString("btnView_ToolTipText"));
		} else {
			btnModifyFollowUpNotes.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Modify.gif"));
			btnModifyFollowUpNotes.setText(resources.getString("btnModify"));
			btnModifyFollowUpNotes.setToolTipText(resources.getString("btnModify_ToolTipText"));
		}

		if (ABSSettings.isShowToolbarText()) {
			btnModifyFollowUpNotes.setABSText();
		}
	}

	@Override
	public void actionDestroy() {
		// Child forms and the notes table are destroyed before the framework's own clean-up runs.
		if (linkContactExtraCustomersForm != null) {
			linkContactExtraCustomersForm.actionDestroy();
		}
		if (linkedContactsForm != null) {
			linkedContactsForm.actionDestroy();
		}
		if (tableContactFollowUpNotes != null) {
			tableContactFollowUpNotes.actionDestroy();
		}
		super.actionDestroy();
	}
}
