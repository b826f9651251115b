package obvatia.forms.billing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.dto.invgen.CreditFlowDTO;
import obvatia.forms.MainFrame;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Invoice maintenance: a customer search field, a Load button and the invoice grids (all unsettled,
 * all settled, all cancelled when settlement is active, and the unsettled and settled invoices of the
 * selected customer). Load reloads every grid; choosing a customer reloads the customer grids.
 */
public abstract class JMaintainInvoices extends JABSPresentationObject<InvoiceHeader> {

	private static final long serialVersionUID = 1L;

	protected JABSCustomerSearchField srfCustomer;
	protected JABSButton btnLoad;
	/** System setting SETTLEMENT = 1. */
	protected boolean isSSettlementActive;
	protected InvoiceHeaderTableAllUnsettled allUnsettledTable;
	protected InvoiceHeaderTableAllSettled allSettledTable;
	protected InvoiceHeaderTableAllCancelled allCancelledTable;
	protected InvoiceHeaderTableForStatus customerUnsettledTable;
	protected InvoiceHeaderTableCustomerSettled customerSettledTable;

	/** @param clientInvoices true for the client (PWB) invoice variant (title only; the subclass filters) */
	public JMaintainInvoices(boolean clientInvoices) {
		super();
		ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
		// Read once per form; a changed SETTLEMENT setting applies only to forms opened
		// afterwards.
		isSSettlementActive = ProxyAppServer.getInstance().getIntegerSettingValue("SETTLEMENT") == 1;
		srfCustomer = new JABSCustomerSearchField();
		srfCustomer.addActionListener(e -> actionCustomerSelected());
		btnLoad = new JABSButton();
		btnLoad.setText(res.getString("btnLoad"));
		btnLoad.addActionListener(e -> actionLoad());

		// Must run before the tabs are built. A grid the subclass leaves null gets no tab, e.g.
		// the cancelled grid when settlement is off.
		initializeGrids();

		JTabbedPane tabs = new JTabbedPane();
		addTab(tabs, allUnsettledTable, res.getString("tabAllUnsettled"));
		addTab(tabs, allSettledTable, res.getString("tabAllSettled"));
		addTab(tabs, allCancelledTable, res.getString("tabAllCancelled"));
		addTab(tabs, customerUnsettledTable, res.getString("tabCustomerUnsettled"));
		addTab(tabs, customerSettledTable, res.getString("tabCustomerSettled"));

		JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblCustomer = new JLabel(res.getString("lblCustomer"));
		lblCustomer.setLabelFor(srfCustomer);
		search.add(lblCustomer);
		search.add(srfCustomer);
		search.add(btnLoad);
		JABSButton btnCredit = new JABSButton();
		btnCredit.setText(res.getString("btnCredit"));
		// Credits from the grid of the tab currently shown. Only addTab adds tabs, so every tab is
		// a JABSTablePanel.
		btnCredit.addActionListener(e -> actionCredit((JABSTablePanel) tabs.getSelectedComponent()));
		search.add(btnCredit);
		JPanel north = new JPanel(new BorderLayout());
		north.add(new JABSFaddingLabel(res.getString(clientInvoices ? "titleClientInvoices" : "titleInvoices"), null), BorderLayout.NORTH);
		north.add(search, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
	}

	/** Creates the grids; the cancelled grid only when settlement is active. */
	protected abstract void initializeGrids();

	/**
	 * A null grid is skipped: no tab and no title.
	 */
	private static void addTab(JTabbedPane tabs, JABSTablePanel grid, String title) {
		if (grid == null)
			return;
		grid.setTitle(title);
		tabs.addTab(title, grid);
	}

	/** Reloads every grid. */
	protected void actionLoad() {
		// Null grids are skipped, so an absent grid never breaks Load.
		for (JABSTablePanel grid : new JABSTablePanel[] { allUnsettledTable, allSettledTable, allCancelledTable,
				customerUnsettledTable, customerSettledTable }) {
			if (grid != null)
				grid.populate();
		}
	}

	/** Reloads the grids of the selected customer. */
	protected void actionCustomerSelected() {
		if (customerUnsettledTable != null)
			customerUnsettledTable.actionRefreshGrid();
		if (customerSettledTable != null)
			customerSettledTable.actionRefreshGrid();
	}

	/** Credits the invoice selected in the grid as chosen in the automatic credit dialog. */
	protected void actionCredit(JABSTablePanel grid) {
		InvoiceHeader ih = (InvoiceHeader) grid.getSelectedObject();
		// With no selection no dialog opens and nothing is credited. A null remark is passed as
		// "". The flags say whether the invoice has no customer and whether anything has been paid
		// on it.
		CreditFlowDTO flow = ih == null ? null : CreditInvoiceAutomaticDialog.getInvoiceComment(MainFrame.getInstance(),
				ih.getRemark() != null ? ih.getRemark() : "", "", ih.getCustomer() == null, ih, ih.getPaidAmount() > 0);
		try {
			if (flow != null)
				ProxyAppServer.getInstance().getBillingMgr().creditInvoice(flow);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Runs even when the dialog was cancelled or the credit failed, so the grids always show
		// the server state afterwards.
		actionLoad();
	}
}
