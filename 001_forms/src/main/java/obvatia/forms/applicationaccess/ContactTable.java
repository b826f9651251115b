/*
 * Shows contact records in a Swing grid panel that runs in one of three modes, each set up by its
 * own constructor: as a child of a customer data-entry form, embedded in a contact monitor, or as
 * a standalone frame. Loading goes through getCollection, which builds a SelectionCriteria and
 * asks the application access manager for matching Contact objects. Along the way it adds a user
 * restriction, the customer, status or date filters from checkFilters, and extra visible columns.
 * Selection changes drive valueChanged, refreshButtons and actionSelectionChanged, which enable
 * toolbar buttons from the selected contacts and the rights of currentUser. Delete clicks go
 * through customDeleteAction, which treats contacts that have linked contacts differently from
 * plain ones.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.EmailHelper;
import obvatia.forms.JContactMonitorPresentation;
import obvatia.models.applicationaccess.ContactTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.ABSSettingsEvent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Listens to the grid's selection model through valueChanged, so the e-mail and toolbar buttons
 * are recomputed on every selection change.
 */
public class ContactTable extends JABSTablePanel implements ListSelectionListener {

	/**
	 * Transient, so getButtonsToolBarLoad and ShowFilterRBBtnGroup reload the bundle whenever they
	 * find it null.
	 */
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
	
	ABSRBBtnGroup rbShowFilter;
	JABSDateField dfFromDate;
	/**
	 * True in the customer-form and monitor modes and false in frame mode; checkFilters and
	 * populate only filter and load when it is true.
	 */
	boolean isChild;
	/**
	 * Loaded by checkCurrentUser; every rights check dereferences it, so it must be set before
	 * isUserAllowToModifyOrDelete runs.
	 */
	SysUserProfile currentUser;

	/**
	 * Fetched from a server sequence in actionsBeforeAdd and handed to the dialog; reset to 0 when
	 * the fetch fails.
	 */
	long nextCallNumber = 0;
	ContactDialog contactDialog = null;
	private boolean showExtraColumns;
	protected JABSButton btnEMail;
	private JABSButton btnLaunchEmailForContactPerson;
	/**
	 * The delete button is enabled only when this equals 1; it is read only by constructors that
	 * call loadSystemSettingsAndModules and otherwise keeps its default 0.
	 */
	private int ssAllowDeleteContactMessage;
	private ContactMasterDeletionForm contactMasterDeletionForm;
	private boolean calledFromContactMonitor;
	private JABSCheckBox cbShowOnlyCreatedByMe;
	/**
	 * Supplied by the monitor through the setter; the show-only-created-by-me checkbox and
	 * actionsAfterShowColumns reload the grid with it.
	 */
	private SelectionCriteria contactMonitorSelectionCriteria;
	private JContactMonitorPresentation jContactMonitorPresentation;


	/**
	 * Customer-form mode: takes the access level of the parent form and registers it as the parent
	 * presentation object.
	 */
	public ContactTable( JABSPresentationObject parentDataEntryForm) {
		super(false, 115, false, true, true, true);
		setTitle(res.getString("titleContacts"));
		setAccessLevel(parentDataEntryForm.getAccessLevel());	
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);

		isChild = true;

		if (currentUser == null) {
			checkCurrentUser();
		}

		table.getSelectionModel().addListSelectionListener(this);
		addEventsOnComponents();
		setLoadingIntervalOnGrid();
		showExtraColumns = false;
	}
	
	/**
	 * Monitor mode: keeps a reference to the monitor so actionRefreshGrid can delegate to it, and
	 * shows only the created-by-me checkbox.
	 */
	public ContactTable( JContactMonitorPresentation jContactMonitorPresentation) {
		super(false, 119, false, true, false, true);
		this.jContactMonitorPresentation = jContactMonitorPresentation;
		setTitle(res.getString("titleContacts"));
		calledFromContactMonitor = true;
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setDelFromDatabase(true);

		if (currentUser == null) {
			checkCurrentUser();
		}

		table.getSelectionModel().addListSelectionListener(this);
		addEventsOnComponents();
		setLoadingIntervalOnGrid();
		showExtraColumns = false;
		isChild = true;

		checkCurrentUser();
		loadSystemSettingsAndModules();

		// The checkbox, radio group and date field must already exist here, because their
		// visibility is switched right after construction.
		cbShowOnlyCreatedByMe.setVisible(true);
		rbShowFilter.setVisible(false);
		dfFromDate.setVisible(false);
	}

	/**
	 * Frame mode: isChild is false, so no customer filter is applied and the extra filter panel is
	 * hidden.
	 */
	public ContactTable(Frame parent) {
		super(true, 119, false, true, true, true);
		setTitle(res.getString("titleContacts"));

		isChild = false;

		checkCurrentUser();
		loadSystemSettingsAndModules();

		addToolPanel.setVisible(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		addEventsOnComponents();
		setLoadingIntervalOnGrid();
		showExtraColumns = false;
	}

	/**
	 * Reads the integer setting that gates deletion; on failure it only logs, and the field keeps
	 * its previous value.
	 */
	private void loadSystemSettingsAndModules() {
		try {
			ssAllowDeleteContactMessage = ProxyAppServer.getInstance().getIntegerSettingValue("ALLOWDELETECONTACTMESSAGE");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		enableDisableToolbarButtons();
		refreshButtons();
	}
	
	/**
	 * E-mail is enabled only when every selected row holds a contact with a non-empty follow-up
	 * user name. For example, with three rows selected and the second lacking a name, the loop
	 * stops there and the button is disabled. An empty selection also disables it.
	 */
	public void refreshButtons() {
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows == null || selectedRows.length == 0) {
			btnEMail.setEnabled(false);
		} else {
			boolean mayEnable = true;
			for (int i = 0; i < selectedRows.length; i++) {
				Contact contact = (Contact) tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[i]));
				if (contact == null || contact.getFollowUpByUserName() == null || contact.getFollowUpByUserName().isEmpty()) {
					mayEnable = false;
					break;
				}
			}
			btnEMail.setEnabled(mayEnable);
		}
	}
	
	public void settingChanged(ABSSettingsEvent ev) {
		// Toolbar-text events are swallowed here and never reach the base panel.
		if (ev.getType() == ABSSettings.EVENT_TOOLBAR_TEXT) return;
		super.settingChanged(ev);
	}
	
	public void setLoadingIntervalOnGrid() {
		refreshLoadAllBtn();
	}

	/**
	 * Builds the sequence name from the business unit code, so a unit coded "BU1" reads
	 * "SEQ_CONTACTMGR_BU1". The number also goes to an already open dialog, and
	 * createDataEntryDialog passes it to new ones. On failure it shows an error dialog and returns
	 * false with the number reset to 0.
	 */
	protected boolean actionsBeforeAdd() throws Exception {
		try {
			nextCallNumber = ProxyAppServer.getInstance().getAppServerMgr().getSequenceNextVal("SEQ_CONTACTMGR_" + ABSSettings.getCurrentBusinessUnit().getCode());
			if (contactDialog != null)
				contactDialog.setNextCallNumber(nextCallNumber);
			return true;
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgContact_Manager_note_numbers") + " " + ABSSettings.getCurrentBusinessUnit().getCode() + " " +res.getString("msgAre_not_defined"), getParentFrame());
			nextCallNumber = 0;
			return false;
		}
	}

	/**
	 * Creates the two e-mail buttons and appends them after the base panel's buttons.
	 */
	public ArrayList<JABSButton> getButtonsToolBarLoad() {
		btnEMail = new JABSButton(true); 
		// If this runs before field initializers have run, for example from the superclass
		// constructor, res is still null and must be loaded here.
		if (res == null) {
		        res = ABSResourceBundle.getBundle("ContactManager_Res");
	        }	
		btnEMail.setText(res.getString("btnEmailContact"));
		btnEMail.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/emailinvoice.gif"));
		btnEMail.addActionListener(e -> actionEmail());
		
		btnLaunchEmailForContactPerson = new JABSButton(true);
		btnLaunchEmailForContactPerson.setText(res.getString("btnEmailContactPerson"));
		btnLaunchEmailForContactPerson.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/mailtoolbar.png"));
		btnLaunchEmailForContactPerson.setToolTipText(res.getString("btnEmailContactPerson"));
		// Starts disabled; actionSelectionChanged enables it only for a single selected contact
		// whose contact person has an e-mail address.
		btnLaunchEmailForContactPerson.setEnabled(false);
		
		ArrayList<JABSButton> tbList = super.getButtonsToolBarLoad();
		if (tbList == null)
			tbList = new ArrayList<>();
		tbList.add(btnEMail);
		tbList.add(btnLaunchEmailForContactPerson);
		// Detaches the listener that the button's Delete-key binding points to, then routes clicks
		// through customDeleteAction.
		if (btnDelete != null) {
			btnDelete.removeActionListener(btnDelete.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false)));
			btnDelete.addActionListener(event -> customDeleteAction(event));
		}
		return tbList;
	}
	
	/**
	 * Asks the server, row by row, for each selected contact's linked contacts. Contacts that have
	 * links become masters; the others are kept under their index in the selection. A server error
	 * leaves the list empty, so that contact is handled as a plain one.
	 */
	private void customDeleteAction(ActionEvent event) {

		int rows[] = getTable().getSelectedRows();
		List<Contact> masterContacts = new ArrayList<>();
		Map<Integer, Contact> normalContacts = new HashMap<>();		
		for (int i = 0; i < rows.length; i++) {
			int modelRow = getTable().convertViewRowToModelRow(rows[i]);
			Contact contact = (Contact) getTableModel().getObjectAt(modelRow);				
			List<Contact> linkedContacts = new ArrayList<>();
			try {
				linkedContacts = ProxyAppServer.getInstance().getApplicationAccessMgr().getLinkedContacts(contact.getID());
			} catch (ServerArchipelException e1) {
				ExceptionHandler.handle(e1);
			}
			if (!linkedContacts.isEmpty()) {
				contact.setLinkedContacts(linkedContacts);
				masterContacts.add(contact);
			}else {
				normalContacts.put(i, contact);
			}
		}
		
		// contacts linked to a master are handled by the master deletion form
		masterContacts.stream().map(x -> x.getLinkedContacts()).flatMap(x -> x.stream()).forEach(contact -> normalContacts.entrySet().removeIf(entry -> entry.getValue().getID() == contact.getID()));

		// When any master is selected the user confirms once, and both masters and plain contacts
		// are then processed here; otherwise the base DeleteAction handles the whole selection.
		if(!masterContacts.isEmpty()) {
			
			int answer = JOptionPane.showConfirmDialog(myInstance, getDeleteErrorMessage(), res.getString("msgConfirmation"), JOptionPane.YES_NO_OPTION);
			
			if (JOptionPane.YES_OPTION == answer) {
				
				for (Contact c : masterContacts) {
					if (isUserAllowToModifyOrDelete(c)) {
						
						// Only one master deletion form is held at a time: each permitted master
						// disposes the previous form, so the field ends up holding the form for
						// the last master.
						if (contactMasterDeletionForm != null) {
							contactMasterDeletionForm.setVisible(false);
							contactMasterDeletionForm.dispose();
							contactMasterDeletionForm = null;
						}
						contactMasterDeletionForm = new ContactMasterDeletionForm(c , this);
					}
				}
					
				// Each plain contact the user may change is deleted on the server and removed from
				// the model; a failure is reported and the loop moves on to the next contact.
				for (Map.Entry<Integer, Contact> c : normalContacts.entrySet()) {	
					if (isUserAllowToModifyOrDelete(c.getValue())) {
						try {							
							deleteRecord(c.getValue().getID());
							tableModel.removeRow(c.getKey());
						} catch (Exception e) {
							ExceptionHandler.handle(e);
						}
					}
				}
				
				// Reloads the grid after the deletions.
				actionRefresh();
			}
		}else {
			new DeleteAction().actionPerformed(event);
		}
	}
	
	
	/**
	 * Sends the IDs of all selected contacts to the server in one call. If the server returns a
	 * non-empty list, its entries are appended to a warning message.
	 */
	private void actionEmail()
	{
		try {
			int[] selectedRows = table.getSelectedRows();
			ArrayList<Long> contactIDs = new ArrayList<>();
			for(int i = 0; i< selectedRows.length; i++) {
				Contact contact = (Contact) tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[i]));
				contactIDs.add(contact.getID());
			}
			ArrayList<String> withoutEmail = ProxyAppServer.getInstance().getContractMgr().sendEmail(contactIDs);
			if (!withoutEmail.isEmpty()) {
				JOptionPane.showMessageDialog(contactDialog, res.getString("msgContactsNoMail") + withoutEmail.toString(), res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {			
			ExceptionHandler.handleWithDialog(e, "Error");
		}
	}
	
	/**
	 * Users without full rights get per-contact button states from actionSelectionChanged. A child
	 * with no parent object allows adding only in monitor mode and never allows loading more rows.
	 */
	@Override
	public void refreshToolbar() {
		if (currentUser != null && !currentUser.isContactManagerFullRights()) {			
			actionSelectionChanged();
		} else {
			super.refreshToolbar();
		}

		if (isChild && getParentObject() == null) {
			btnAdd.setEnabled(calledFromContactMonitor);
			btnLoadMore.setEnabled(false);
			btnLoadAll.setEnabled(false);
		}
	}

	/**
	 * Starts from the session profile and replaces it with the full record loaded by ID; if that
	 * load fails, the session profile stays in use. Each call adds one more selection listener
	 * that runs actionSelectionChanged.
	 */
	public void checkCurrentUser() {
		currentUser = ProxyAppServer.getInstance().getSysUserProfile();
		try {
			currentUser = ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(currentUser.getID(), SysUserProfile.class);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		
		getTable().getSelectionModel().addListSelectionListener(e -> actionSelectionChanged());
	}
	
	/**
	 * Works on the lead selected row only. When no contact is found there, only the contact-person
	 * button is disabled and the other buttons keep their state.
	 */
	public void actionSelectionChanged() {		
		int row = getTable().convertViewRowToModelRow(getTable().getSelectedRow());
		Contact contact = (Contact) getTableModel().getObjectAt(row);
		boolean singleRowSelected = getTable().getSelectedRows().length==1;
		if(contact == null){
			btnLaunchEmailForContactPerson.setEnabled(false);  
			return;
		}	
		ContactPerson contactPerson = contact.getContactPerson();
		// Requires exactly one selected row, so two rows that both have an e-mail address still
		// leave the button disabled.
		boolean isEmailFilled = singleRowSelected && contactPerson!=null && contactPerson.getEMail()!=null && contactPerson.getEMail().length()>0;
		btnLaunchEmailForContactPerson.setEnabled(isEmailFilled);
		
		if (currentUser == null) {
			checkCurrentUser();
		}
		btnAdd.setEnabled(true);
		btnModify.setEnabled(true);
		// Passes true when the user lacks rights over this contact, after add and modify have been
		// re-enabled.
		adjustToolbarButtons(!isUserAllowToModifyOrDelete(contact));
		if (btnDelete != null) {
			// Deletion needs both the setting value 1 and rights over the contact.
			btnDelete.setEnabled(ssAllowDeleteContactMessage == 1 && isUserAllowToModifyOrDelete(contact));
		}
	}
	
	/**
	 * Grants rights to the creator, to users with full contact-manager rights, or to the follow-up
	 * user, matched by ID.
	 */
	public boolean isUserAllowToModifyOrDelete(Contact contact) {
		return isContactCreatedByCurrentUser(contact) || currentUser.isContactManagerFullRights() || contact.getFollowUpByUser()!=null && currentUser.getID()==contact.getFollowUpByUser().getID();
	}
	
	public boolean isContactCreatedByCurrentUser(Contact contact) {
		return contact.getCreatedByUser() != null && currentUser.getID() == contact.getCreatedByUser().getID();
	}
	
	/**
	 * Builds the extra filter panel: the created-by-me checkbox, the two-button radio group and
	 * the from-date field.
	 */
	protected void createAddToolPanel() {
		addToolPanel = new JPanel();
		cbShowOnlyCreatedByMe = new JABSCheckBox("Show Only Created By Me");
		// Replaces any existing FILTER_CREATED_BY_ME condition with 1 when checked or -1 when
		// unchecked, then reloads. Without monitor criteria the change is ignored.
		cbShowOnlyCreatedByMe.addItemListener(e->{
			if (contactMonitorSelectionCriteria != null) {
				SelectionCriteria.ConditionObject co = contactMonitorSelectionCriteria.getConditionForField("FILTER_CREATED_BY_ME");
				if (co != null) {
					contactMonitorSelectionCriteria.removeCondition(co);
				}
				
				contactMonitorSelectionCriteria.addCondition("FILTER_CREATED_BY_ME", SelectionCriteria.EQUAL, e.getStateChange() == ItemEvent.SELECTED ? 1 : -1, 9);
				
				populate(contactMonitorSelectionCriteria);
			}
		});
		cbShowOnlyCreatedByMe.setVisible(false);
		addToolPanel.add(cbShowOnlyCreatedByMe);
		
		rbShowFilter = (new ShowFilterRBBtnGroup()).createABSRBBtnGroup();
		rbShowFilter.addPropertyChangeListener(new ShowFilterChangeListener());
		dfFromDate = new JABSDateField();
		dfFromDate.addPropertyChangeListener(evt->{if("selectedItem".equals(evt.getPropertyName())) populate();});
		// Selects the first option by default, so the status filter applies until the user picks
		// the date option.
		rbShowFilter.setSelectedValue(1);
		addToolPanel.add(rbShowFilter.getRBButton(1));
		addToolPanel.add(rbShowFilter.getRBButton(2));
		addToolPanel.add(dfFromDate);
	}

	/**
	 * Creates a new dialog on each call, carrying the current call number and the monitor flag.
	 */
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		contactDialog = new ContactDialog(getAccessLevel(), tableModel);
		contactDialog.setNextCallNumber(nextCallNumber);
		contactDialog.setCalledFromContactMonitor(calledFromContactMonitor);
		return contactDialog;
	}
	
	public void deleteRecord(long id) throws Exception	{
		ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(id, Contact.class);
	}

	protected IABSTableModel initTableModel() {
		return new ContactTableModel();
	}

	/**
	 * Defines nineteen columns for model indices 0 to 18, each 75 pixels wide.
	 */
	protected TableColumnModel initTableColumnModel()
	{
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 75));
		tcm.addColumn(new TableColumn(1, 75));
		tcm.addColumn(new TableColumn(2, 75));
		tcm.addColumn(new TableColumn(3, 75));
		tcm.addColumn(new TableColumn(4, 75));
		tcm.addColumn(new TableColumn(5, 75));
		tcm.addColumn(new TableColumn(6, 75));
		tcm.addColumn(new TableColumn(7, 75));
		tcm.addColumn(new TableColumn(8, 75));
		tcm.addColumn(new TableColumn(9, 75));
		tcm.addColumn(new TableColumn(10, 75));
		tcm.addColumn(new TableColumn(11, 75));
		tcm.addColumn(new TableColumn(12, 75));
		tcm.addColumn(new TableColumn(13, 75));
		tcm.addColumn(new TableColumn(14, 75));
		tcm.addColumn(new TableColumn(15, 75));
		tcm.addColumn(new TableColumn(16, 75));
		tcm.addColumn(new TableColumn(17, 75));
		tcm.addColumn(new TableColumn(18, 75));
		return tcm;
	}

	/**
	 * Only child mode changes the criteria, and only when a parent customer exists. Each field is
	 * removed in a loop before being re-added, so repeated calls never stack duplicates. Option 1
	 * adds the status condition and drops the date condition. Otherwise the date condition takes
	 * the chosen date and the status condition is dropped.
	 */
	public void checkFilters(SelectionCriteria sc)
	{
		if (sc == null) sc = new SelectionCriteria();
		if (isChild) {
			SelectionCriteria.ConditionObject co = null;
			Customer cust = (Customer) getParentObject();
			
			if (cust == null) return;

			while ((co = sc.getConditionForField("customerLink")) != null) {
				sc.removeCondition(co);
			}

			sc.addCondition("customerLink", SelectionCriteria.EQUAL, cust.getID(), 9);
			if (rbShowFilter.getSelectedValue() == 1) {
				while ((co = sc.getConditionForField("status")) != null) {
					sc.removeCondition(co);
				}
				sc.addCondition("status", SelectionCriteria.NOT_EQUAL, 6, 9);
				
				while ((co = sc.getConditionForField("newDate")) != null) {
					sc.removeCondition(co);
				}
			} else { 
				while ((co = sc.getConditionForField("newDate")) != null) {
					sc.removeCondition(co);
				}
				sc.addCondition("newDate", SelectionCriteria.GREATER_OR_EQUAL, dfFromDate.getSQLDate(), 9);
				
				while ((co = sc.getConditionForField("status")) != null) {
					sc.removeCondition(co);
				}
			}
		}
	}

	/**
	 * Always starts from fresh criteria; in frame mode nothing is loaded and only the buttons are
	 * refreshed.
	 */
	public void populate() {
		SelectionCriteria sc = new SelectionCriteria();
		checkFilters(sc);
		if (isChild) {
			populate(sc);
		}
		
		refreshButtons();
	}
	
	/**
	 * Sets showExtraColumns when any visible column maps to model index 20 through 28. For
	 * example, visible columns 0, 3 and 22 give true.
	 */
	private boolean isAtLeastOneOfExtraColSelected() {
		TableColumnModel tcm = tableColumnModel;
		int extraColumns[] = {20, 21, 22, 23, 24, 25, 26, 27, 28};

		boolean extraColInTableModel = false;
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			for (int j = 0; j < extraColumns.length; j++) {
				if (tcm.getColumn(i).getModelIndex() == extraColumns[j]) {
					extraColInTableModel = true;
					break;
				}
			}
		}

		if (!extraColInTableModel)
			showExtraColumns = false;
		else
			showExtraColumns = true;

		return showExtraColumns;
	}
	
	@Override
	public void actionsAfterShowColumns() {
		// Reloads with the monitor's criteria in monitor mode, or otherwise with the criteria
		// stored for this grid.
		populate(calledFromContactMonitor ? contactMonitorSelectionCriteria : getSelectionCriteriaFromDB());
	}

	@Override
	protected void configureTable() {
		table.setCellRenderer(5, new ContactPersonCellRenderer());
	}

	/**
	 * In monitor mode, criteria without conditions return an empty list without a server call.
	 */
	public Collection<Contact> getCollection(SelectionCriteria conditions) throws Exception {
		
		if ((calledFromContactMonitor && conditions.getConditions().isEmpty())) {
			return Collections.emptyList();
		}
		
		if (currentUser == null) {
			checkCurrentUser();
		}
		
		// Users without full rights get exactly one USERID_OR_CONDITION carrying their ID.
		if (!currentUser.isContactManagerFullRights()) {
			if (conditions == null)
				conditions = new SelectionCriteria();
			else {
				// remove any existing user condition
				SelectionCriteria.ConditionObject co = null;
				while ((co = conditions.getConditionForField("USERID_OR_CONDITION")) != null) {
					conditions.removeCondition(co);
				}
			}
			conditions.addCondition("USERID_OR_CONDITION", SelectionCriteria.EQUAL, currentUser.getID(), 9);
		}
		
		// A child that has no parent and is not in the monitor returns null rather than a
		// collection.
		if (!isChild) {
			if (conditions == null)
				conditions = new SelectionCriteria();
		} else if (getParentObject() == null && !calledFromContactMonitor) {
			return null;
		}

		if (conditions == null)
			conditions = new SelectionCriteria();
		checkFilters(conditions);
		isAtLeastOneOfExtraColSelected();
		if (conditions == null)
			conditions = new SelectionCriteria();
		else {
			// remove if such a selection condition exists
			SelectionCriteria.ConditionObject co = null;
			// Any SHOW_EXTRACOL condition is stripped before the query is sent.
			while ((co = conditions.getConditionForField("SHOW_EXTRACOL")) != null) {
				conditions.removeCondition(co);
			}
		}

		addContactPersonAndFollowUpBy(conditions);

		return ProxyAppServer.getInstance().getApplicationAccessMgr().genericDynamicGetAll(conditions, Contact.class);
	}

	/**
	 * Adds model columns 5 and 12 to the criteria's visible columns when they are missing, so a
	 * visible list of [0, 5] becomes [0, 5, 12].
	 */
	private void addContactPersonAndFollowUpBy(SelectionCriteria conditions) {
		boolean existsContactPerson = false;
		boolean existsFollowUpBy = false;
		for (Integer column : conditions.getVisibleColumns()) {
			if (column == 5) {
				existsContactPerson = true;
			}
			if (column == 12) {
				existsFollowUpBy = true;
			}
		}
		if (!existsContactPerson) {
			conditions.getVisibleColumns().add(Integer.valueOf(5));
		}
		
		if (!existsFollowUpBy) {
			conditions.getVisibleColumns().add(Integer.valueOf(12));
		}
	}

	/**
	 * The two texts back radio buttons 1 and 2, which createAddToolPanel places in the panel.
	 */
	private class ShowFilterRBBtnGroup extends ABSRBBtnGroupModel {
		ShowFilterRBBtnGroup() {
			if (res == null) {
			        res = ABSResourceBundle.getBundle("ContactManager_Res");
		        }
			String[] btnText = new String[2];
			btnText[0] = res.getString("Show_Open_Only");
			btnText[1] = res.getString("Show_All_From");
			configureABSRBBtnGroup(btnText);
		}
	}

	/**
	 * Option 1 disables the date field and reloads. Option 2 enables it, sets it to seven days
	 * before today and reloads, so on the 10th of a month it shows the 3rd.
	 */
	private class ShowFilterChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource() == rbShowFilter) {
				switch (rbShowFilter.getSelectedValue()) {
					case 1:
						dfFromDate.setEnabled(false);
						populate();
						break;
					case 2:
						dfFromDate.setEnabled(true);
						Calendar cal = Calendar.getInstance();
						dfFromDate.setDate(ABSDateUtils.getDatePlusDays(new Date(cal.getTime().getTime()), -7));
						populate();
						break;
				}
			}
		}
	}
	
	private void addEventsOnComponents() {
		btnLaunchEmailForContactPerson.addActionListener(ev -> actionLaunchEmail());
	}

	/**
	 * Opens the default mail client for the contact person of the lead selected row; this relies
	 * on the button being enabled only when that address exists.
	 */
	private void actionLaunchEmail() {
		int row = getTable().convertViewRowToModelRow(getTable().getSelectedRow());
		ContactPerson contactPerson = ((Contact) getTableModel().getObjectAt(row)).getContactPerson();
		EmailHelper.launchDefaultMail(contactPerson.getEMail());
	}
	
	public boolean isShowOnlyCreatedByMe() {
		return cbShowOnlyCreatedByMe.isSelected();
	}
	
	public void setContactMonitorSelectionCriteria(SelectionCriteria contactMonitorSelectionCriteria) {
		this.contactMonitorSelectionCriteria = contactMonitorSelectionCriteria;
	}

	/**
	 * Destroys any open dialog before the base panel is destroyed.
	 */
	@Override
	public boolean actionDestroy() {
		if (contactDialog != null) {
			contactDialog.actionDestroy();
		}
		
		return super.actionDestroy();
	}
	
	/**
	 * A chunk size of 0 counts as 1000. With that chunk, 1000 loaded rows enable load-more and 640
	 * rows do not; load-all follows load-more.
	 */
	public void enableLoadButtons(boolean enable) 
	{
		int howManyAtOnce = ABSSettings.getChunkSizeRowLoad() == 0 ? 1000 : ABSSettings.getChunkSizeRowLoad();
		if (btnLoadMore != null && getTableModel().getDataArray() != null) btnLoadMore.setEnabled(enable && getTableModel().getDataArray().size() >= howManyAtOnce);
		if (btnLoadAll != null && btnLoadMore != null) btnLoadAll.setEnabled(btnLoadMore.isEnabled());
	}
	
	/**
	 * In monitor mode the monitor reloads its own grid instead of this panel.
	 */
	@Override
	public void actionRefreshGrid() {
		if (jContactMonitorPresentation != null) {
			jContactMonitorPresentation.populateGrid();
		} else {
			super.actionRefreshGrid();
		}
	}
}
