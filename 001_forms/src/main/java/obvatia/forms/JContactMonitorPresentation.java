/*
 * A search panel over a ContactTable. When Search is pressed, the customer, status, follow-up user
 * and start-date filters are turned into SelectionCriteria. Those criteria are handed to the table
 * and then used to fill it. The criteria also take the table's created-by-me check box and its
 * current column layout. jbInit must have built every field before getSelectionCriteria runs.
 * Destroying the panel destroys the table before the base class.
 */
package obvatia.forms;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvatia.forms.applicationaccess.ContactTable;
import obvatia.forms.applicationaccess.SystemUserComboBox;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The contact monitor: contacts of all customers, searched by customer, status (all or open),
 * follow-up user and creation date, in a {@link ContactTable}.
 */
public class JContactMonitorPresentation extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private JABSCustomerSearchField srfCustomer;
	private JComboBox<String> cmbStatus;
	private SystemUserComboBox cmbFollowUpByUser;
	private JABSDateField dfFromDate;
	private ContactTable contactTable;

	@Override
	protected void jbInit() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
		srfCustomer = new JABSCustomerSearchField();
		srfCustomer.setFilterForBusinessUnit(true);
		srfCustomer.setFilterForActive(false);
		srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbStatus = new JComboBox<>(new String[] { res.getString("optAll"), res.getString("optOpen") });
		// Index 1 is the second entry, "open", so by default the search leaves out status 6 until
		// the user picks "all".
		cmbStatus.setSelectedIndex(1);
		// The last argument is the SYSTEMUSERSEARCH setting. Users are loaded only when a current
		// business unit exists; otherwise the list stays as createComboBox left it.
		cmbFollowUpByUser = SystemUserComboBox.createComboBox(true, false, false,
				ProxyAppServer.getInstance().getIntegerSettingValue("SYSTEMUSERSEARCH"));
		cmbFollowUpByUser.setPreferredSize(ABSGridBagPanel.MEDIUM_8_FIELD);
		if (ABSSettings.getCurrentBusinessUnit() != null)
			cmbFollowUpByUser.refreshSystemUserMinimalInfo(ABSSettings.getCurrentBusinessUnit().getID());
		dfFromDate = new JABSDateField();
		// The default start date is today minus 30 days, so a search by default shows contacts
		// created in the last month.
		dfFromDate.setDate(ABSDateUtils.getDatePlusDays(ABSDateUtils.getToday(), -30));
		JABSButton btnSearch = new JABSButton();
		btnSearch.setText(res.getString("btnSearch"));
		// Nothing is loaded when the panel is built; the grid fills only on Search or a direct
		// call to populateGrid.
		btnSearch.addActionListener(e -> populateGrid());

		ABSGridBagPanel filterPanel = new ABSGridBagPanel();
		filterPanel.addComponent(new JLabel(res.getString("lblCustomer_Text")), 1, 1);
		filterPanel.addComponent(srfCustomer, 1, 2);
		filterPanel.addComponent(new JLabel(res.getString("lblStatus")), 1, 3);
		filterPanel.addComponent(cmbStatus, 1, 4);
		filterPanel.addComponent(new JLabel(res.getString("lblFollowUpByUser")), 2, 1);
		filterPanel.addComponent(cmbFollowUpByUser, 2, 2);
		filterPanel.addComponent(new JLabel(res.getString("lblFromDate")), 2, 3);
		filterPanel.addComponent(dfFromDate, 2, 4);
		JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		searchPanel.add(filterPanel);
		searchPanel.add(btnSearch);

		contactTable = new ContactTable(this);
		setLayout(new BorderLayout());
		add(searchPanel, BorderLayout.NORTH);
		add(contactTable, BorderLayout.CENTER);
	}

	/** The criteria of the filters; the created-by-me condition follows the grid's check box. */
	public SelectionCriteria getSelectionCriteria() {
		SelectionCriteria sc = new SelectionCriteria();
		// This condition is always added: 1 when the table's check box is ticked and -1 when it is
		// not, so the flag is sent either way.
		sc.addCondition("FILTER_CREATED_BY_ME", SelectionCriteria.EQUAL, contactTable.isShowOnlyCreatedByMe() ? 1 : -1, 9);
		if (srfCustomer.getSelectedCustomer() != null)
			sc.addCondition("customerLink", SelectionCriteria.EQUAL, srfCustomer.getSelectedCustomer().getID(), 9);
		// Only the "open" choice filters on status. "All" (index 0) adds no status condition.
		if (cmbStatus.getSelectedIndex() == 1)
			sc.addCondition("status", SelectionCriteria.NOT_EQUAL, 6, 9);
		// The selected item is cast to PersistentObject to read its ID. With no selection, no
		// follow-up user condition is added.
		if (cmbFollowUpByUser.getSelectedItem() != null)
			sc.addCondition("followUpByUser", SelectionCriteria.EQUAL, ((obvatia.bl.PersistentObject) cmbFollowUpByUser.getSelectedItem()).getID(), 9);
		// An empty date field gives null, and then there is no lower bound on the creation date.
		if (dfFromDate.getSQLDate() != null)
			sc.addCondition("newDate", SelectionCriteria.GREATER_OR_EQUAL, dfFromDate.getSQLDate(), 9);
		// The model index of each column currently in the view is added in view order. Hiding or
		// moving columns changes this list.
		for (int i = 0; i < contactTable.getTable().getColumnModel().getColumnCount(); i++)
			sc.getVisibleColumns().add(contactTable.getTable().getColumnModel().getColumn(i).getModelIndex());
		return sc;
	}

	/** Searches with the filters and shows the contacts found. */
	public void populateGrid() {
		SelectionCriteria sc = getSelectionCriteria();
		// The table is given the same criteria object before populate uses it.
		contactTable.setContactMonitorSelectionCriteria(sc);
		contactTable.populate(sc);
	}

	@Override
	public void actionDestroy() {
		// The null check covers a panel whose jbInit never ran.
		if (contactTable != null)
			contactTable.actionDestroy();
		super.actionDestroy();
	}
}
