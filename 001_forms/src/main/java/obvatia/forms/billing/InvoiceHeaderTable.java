package obvatia.forms.billing;

import java.awt.Color;
import java.awt.Component;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.customer.Customer;
import obvatia.models.billing.InvoiceHeaderNoContainerTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Grid of invoice headers of one status ({@link #getInvoiceStatus()}), optionally of one customer
 * ({@link #getCustomer()}), of the current business unit ({@link #setFilterForInvoicedBU(boolean)})
 * and of client (PWB) invoices only ({@link #setPWBClientInvoice(boolean)}).
 */
public abstract class InvoiceHeaderTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	/** Light red: unsettled and overdue. */
	private static final Color OVERDUE = new Color(255, 215, 215);
	/** Light yellow: credit note. */
	private static final Color CREDIT_NOTE = new Color(255, 255, 205);

	protected transient JMaintainInvoices form;
	// Set by loadSystemSettingsForTableModel during the super constructor: no initializers.
	protected boolean isSettlementActive;
	protected boolean isUnderuseWeekly;
	protected boolean isEDITPAIDAMOUNT;
	private boolean pwbClientInvoice;
	private boolean filterForInvoicedBU;

	protected InvoiceHeaderTable(JMaintainInvoices form, boolean master, int currentConfig, boolean ownCounter,
			boolean sortOnFirstColumn, boolean populateOnOpen, boolean fetchOnePage) {
		super(master, currentConfig, ownCounter, sortOnFirstColumn, populateOnOpen, fetchOnePage);
		this.form = form;
		// Defaults to the current business unit. A subclass may change this after this
		// constructor.
		filterForInvoicedBU = true;
		// Deleting a row removes the invoice on the server through deleteRecord.
		setDelFromDatabase(true);
		// Without a form, there is no parent presentation object and the access level keeps its
		// default.
		if (form != null) {
			setParentPresentationObject(form);
			setAccessLevel(form.getAccessLevel());
		}
	}

	/** The status of the invoices shown: "1" unsettled, "2" settled, "3" cancelled. */
	public abstract String getInvoiceStatus();

	/** The customer whose invoices are shown; null shows the invoices of all customers. */
	protected Customer getCustomer() {
		return null;
	}

	/** Reads the settings the table model depends on (SETTLEMENT, UNDERUSEWEEKLY, EDITPAIDAMOUNT). */
	protected void loadSystemSettingsForTableModel() {
		ProxyAppServer server = ProxyAppServer.getInstance();
		// Each setting is on only when its value is exactly 1; any other value, 0 included, turns
		// it off.
		isSettlementActive = server.getIntegerSettingValue("SETTLEMENT") == 1;
		isUnderuseWeekly = server.getIntegerSettingValue("UNDERUSEWEEKLY") == 1;
		isEDITPAIDAMOUNT = server.getIntegerSettingValue("EDITPAIDAMOUNT") == 1;
	}

	@Override
	protected IABSTableModel initTableModel() {
		// Runs inside the super constructor, so the settings are read here, before the model is
		// built from them.
		loadSystemSettingsForTableModel();
		// getInvoiceStatus is called during the super constructor, before subclass fields are set.
		return new InvoiceHeaderNoContainerTableModel(isSettlementActive, isEDITPAIDAMOUNT, isUnderuseWeekly,
				getInvoiceStatus(), false, true) {
			private static final long serialVersionUID = 1L;

			@Override
			public Color getBackgroundColorForRow(int modelRow) {
				// The model asks this grid for row colours, so subclasses can override
				// getBackgroundColorForRow2.
				return getBackgroundColorForRow2(modelRow);
			}
		};
	}

	/** The model columns that the model says are to be shown. */
	@Override
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		// tableModel is the model built by initTableModel, so the cast holds.
		InvoiceHeaderNoContainerTableModel model = (InvoiceHeaderNoContainerTableModel) tableModel;
		for (int i = 0; i < model.getColumnCount(); i++) {
			// Column 1 is 150 wide, the others 80.
			if (model.isColumnSuposeToShow(i))
				tcm.addColumn(new TableColumn(i, i == 1 ? 150 : 80));
		}
		return tcm;
	}

	/** Rows are painted in the colour given by the model's getBackgroundColorForRow. */
	@Override
	protected void configureTable() {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
				// Doubles are shown with two decimals in the default locale, for example 12.5 as
				// "12.50". Alignment is taken from the original value, so the formatted text stays
				// right-aligned.
				Object shown = value instanceof Double ? String.format("%.2f", value) : value;
				Component c = super.getTableCellRendererComponent(t, shown, isSelected, hasFocus, row, col);
				setHorizontalAlignment(value instanceof Number ? RIGHT : LEFT);
				// Selected rows keep the selection colour. The background is otherwise set for
				// every cell because the component is reused.
				if (!isSelected) {
					Color colour = ((InvoiceHeaderNoContainerTableModel) tableModel).getBackgroundColorForRow(t.convertRowIndexToModel(row));
					c.setBackground(colour != null ? colour : t.getBackground());
				}
				return c;
			}
		};
		// JTable chooses a renderer by column class, so the renderer is registered for each class
		// the model may report.
		table.setDefaultRenderer(Object.class, renderer);
		table.setDefaultRenderer(Number.class, renderer);
		table.setDefaultRenderer(Double.class, renderer);
		table.setDefaultRenderer(java.util.Date.class, renderer);
	}

	/** Light yellow for a credit note, light red for an unsettled invoice past its due date, else none. */
	protected Color getBackgroundColorForRow2(int modelRow) {
		InvoiceHeader ih = (InvoiceHeader) tableModel.getObjectAt(modelRow);
		// No object at the row means no colour.
		if (ih == null)
			return null;
		// A credit note is yellow even when it is also overdue.
		if (ih.isCreditNote())
			return CREDIT_NOTE;
		// Overdue means unsettled, due before today and with money still owed. Example: total 100
		// with 40 paid leaves 60 owed, so red; fully paid, or due today, is not red.
		if ("1".equals(ih.getStatus()) && ih.getDueDate() != null
				&& ABSDateUtils.compareSQLDates(ih.getDueDate(), new java.sql.Date(System.currentTimeMillis())) < 0
				&& ih.getTotalAmount() - ih.getPaidAmount() > 0)
			return OVERDUE;
		return null;
	}

	/** The invoices of the grid's status, customer, business unit and kind. */
	@Override
	public Collection<?> getCollection(SelectionCriteria conditions) throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("status", SelectionCriteria.EQUAL, getInvoiceStatus(), 9);
		if (pwbClientInvoice)
			sc.addCondition("pwbClientInvoice", SelectionCriteria.EQUAL, Boolean.TRUE, 9);
		// With no current business unit, invoices of every unit are shown.
		if (filterForInvoicedBU && ABSSettings.getCurrentBusinessUnit() != null)
			sc.addCondition("businessUnit", SelectionCriteria.EQUAL, Long.valueOf(ABSSettings.getCurrentBusinessUnit().getID()), 9);
		Customer customer = getCustomer();
		// Without a customer, the invoices of all customers are shown.
		if (customer != null)
			sc.addCondition("debtor", SelectionCriteria.EQUAL, Long.valueOf(customer.getID()), 9);
		return ProxyAppServer.getInstance().getBillingMgr().genericGetAll(sc, InvoiceHeader.class);
	}

	/** The dialog of one invoice ({@link JInvoiceHeader}). */
	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected JABSPresentationObject createPresentationObject() {
				return new JInvoiceHeader(InvoiceHeaderTable.this);
			}
		};
		dialog.setTitleForm(ABSResourceBundle.getBundle("MaintainInvoices_Res").getString("col3"));
		return dialog;
	}

	/** Only unsettled invoices may be modified; the others are opened read-only. */
	@Override
	public void openDialogFromExistingRow(int mode) throws Exception {
		// Settled and cancelled invoices always open in view mode, whatever mode is asked for.
		super.openDialogFromExistingRow("1".equals(getInvoiceStatus()) ? mode : JABSPresentationObject.MODE_VIEW);
	}

	@Override
	public void deleteRecord(long id) throws Exception {
		ProxyAppServer.getInstance().getBillingMgr().genericDelete(id, InvoiceHeader.class);
	}

	public boolean isPWBClientInvoice() {
		return pwbClientInvoice;
	}

	/** Shows client (PWB) invoices only. */
	public void setPWBClientInvoice(boolean pwbClientInvoice) {
		this.pwbClientInvoice = pwbClientInvoice;
	}

	/** Shows only the invoices of the current business unit (the default). */
	public void setFilterForInvoicedBU(boolean filterForInvoicedBU) {
		this.filterForInvoicedBU = filterForInvoicedBU;
	}
}
