package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.ExchangeCart;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.dto.delivery.DTOCustomerPerExchangeCarts;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.UI.ButtonTSUI;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.newts.JBasePanelNewTS;
import obvatia.ts.newts.MainApplicationNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Exchange-cart packing: the customers with exchange carts of a day, the carts of the selected
 * customer and the lines of the packing note of the selected cart. A selected line shows its product
 * and size and proposes its short quantity as the count, which Pack books on the line.
 */
public class ScreenExchangeCartPacking extends JBasePanelNewTS {

	private static final long serialVersionUID = 1L;

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private JTextField txtDate;
	private JTextField txtCount;
	private JLabel lblProductValue;
	private JLabel lblSizeValue;
	private JLabel lblMessage;
	private DetailsCustomersExchangeCartPackingTable customersTable;
	private DetailsExchangeCartPackingPerCustomerTable cartsTable;
	private ExchangeCartPackingNoteLinesTable linesTable;
	private SelectionCriteria linesCriteria;

	public ScreenExchangeCartPacking(MainApplicationNewTS parentFrame) {
		super(parentFrame);
		res = ABSResourceBundle.getBundle("TSAppExchangeCart_Res");
		customersTable = new DetailsCustomersExchangeCartPackingTable();
		cartsTable = new DetailsExchangeCartPackingPerCustomerTable();
		linesTable = new ExchangeCartPackingNoteLinesTable(this);
		onSelection(customersTable, this::customerSelected);
		onSelection(cartsTable, this::cartSelected);

		txtDate = field("txtDate", 10);
		txtDate.setText(dateFormat.format(new Date()));
		txtDate.addActionListener(e -> loadCustomers());
		JLabel title = label("lblTitlePacking");
		title.setFont(TSSettingsUI.TITLE_FONT);
		ABSGridBagPanel north = new ABSGridBagPanel();
		north.addComponent(title, 1, 1, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		north.addComponent(label("lblDate"), 2, 1);
		north.addComponent(txtDate, 2, 2);
		setNorthToolbar(north);

		JPanel upper = new JPanel(new GridLayout(1, 2, 10, 0));
		upper.add(customersTable);
		upper.add(cartsTable);
		upper.setPreferredSize(new Dimension(1000, 300));
		setContentNorth(upper);
		setContentCenter(linesTable);

		lblProductValue = label(null);
		lblSizeValue = label(null);
		txtCount = field("txtCount", 5);
		txtCount.addActionListener(e -> actionPack());
		lblMessage = label(null);
		lblMessage.setName("lblMessage");
		lblMessage.setForeground(TSSettingsUI.ERROR_COLOR);
		ButtonTSUI btnPack = new ButtonTSUI(res.getString("btnPack"), true);
		btnPack.setName("btnPack");
		btnPack.addActionListener(e -> actionPack());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		south.add(label("lblProduct"));
		south.add(lblProductValue);
		south.add(label("lblSize"));
		south.add(lblSizeValue);
		south.add(label("lblCount"));
		south.add(txtCount);
		south.add(btnPack);
		south.add(lblMessage);
		setSouthToolbar(south);
	}

	private JLabel label(String key) {
		JLabel label = new JLabel(key == null ? " " : res.getString(key));
		label.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		return label;
	}

	private static JTextField field(String name, int columns) {
		JTextField field = new JTextField(columns);
		field.setName(name);
		field.setFont(TSSettingsUI.TEXT_FIELD_FONT);
		return field;
	}

	private static void onSelection(JTablePanelUI table, Runnable action) {
		table.getTable().getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting())
				action.run();
		});
	}

	// the buttons and fields have their own listeners
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void setInitialMode() {
		super.setInitialMode();
		loadCustomers();
	}

	/** The day of the date field, or null (with a message) when it is not a date. */
	private Date getDay() {
		try {
			return dateFormat.parse(txtDate.getText().trim());
		} catch (ParseException e) {
			lblMessage.setText(res.getString("msgInvalidDate"));
			return null;
		}
	}

	/** Loads the customers with exchange-cart packing notes of the day. */
	public void loadCustomers() {
		lblMessage.setText(" ");
		Date day = getDay();
		if (day == null)
			return;
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("DELIVERYDATE", SelectionCriteria.EQUAL, day, 0);
		customersTable.populate(sc);
		customerSelected();
	}

	private void customerSelected() {
		DTOCustomerPerExchangeCarts customer = (DTOCustomerPerExchangeCarts) customersTable.getSelectedObject();
		Date day = getDay();
		if (customer == null || day == null) {
			cartsTable.clear();
		} else {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("DELIVERYDATE", SelectionCriteria.EQUAL, day, 0);
			sc.addCondition("CUSTOMER_ID", SelectionCriteria.EQUAL, customer.getCustomerID(), 0);
			cartsTable.populate(sc);
		}
		cartSelected();
	}

	private void cartSelected() {
		ExchangeCart cart = (ExchangeCart) cartsTable.getSelectedObject();
		Date day = getDay();
		linesCriteria = null;
		if (cart != null && day != null) {
			try {
				PackingNote note = ProxyAppServer.getInstance().getDeliveryMgr().getPackingNoteForExchangeCart(cart.getID(), day,
						(long) PackingNote.TYPE_PACKING);
				if (note != null) {
					linesCriteria = new SelectionCriteria();
					linesCriteria.addCondition("PACKINGNOTE_ID", SelectionCriteria.EQUAL, note.getID(), 0);
				}
			} catch (ServerArchipelException e) {
				ExceptionHandler.handle(e);
			}
		}
		linesTable.populate(linesCriteria);
		populateProductInfo(" ", " ");
		txtCount.setText("");
	}

	/** Books the count on the selected line and shows the line again. */
	private void actionPack() {
		int row = linesTable.getTable().convertViewRowToModelRow(linesTable.getTable().getSelectedRow());
		PackingNoteLine line = (PackingNoteLine) linesTable.getTableModel().getObjectAt(row);
		if (line == null) {
			lblMessage.setText(res.getString("msgNoLine"));
			return;
		}
		try {
			ProxyAppServer.getInstance().getDeliveryMgr().bookPackedQuantity(line.getID(), Integer.parseInt(txtCount.getText().trim()));
		} catch (NumberFormatException e) {
			lblMessage.setText(res.getString("msgInvalidCount"));
			return;
		} catch (ServerArchipelException e) {
			lblMessage.setText(e.getMessage());
			return;
		}
		lblMessage.setText(" ");
		linesTable.populate(linesCriteria);
		linesTable.selectRow(row);
	}

	/** Shows the product and size of the selected line. */
	public void populateProductInfo(String product, String size) {
		lblProductValue.setText(product);
		lblSizeValue.setText(size);
	}

	/** Proposes the quantity to count (the short quantity of the selected line). */
	public void setDefaultCount(int count) {
		txtCount.setText(String.valueOf(count));
		txtCount.selectAll();
	}
}
