/*
 * Screen for packing exchange carts due today, built as three tables that refresh in a cascade.
 * Choosing a customer reloads that customer's carts for the day. Choosing a cart fetches its
 * packing-type packing note from the server and loads that note's lines. Both queries filter on
 * the shared field day, which setInitialMode sets, so the screen must be shown before any
 * selection matters. The lines table is given this screen, and the public methods fill the
 * product, size and count row at the bottom.
 */
package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.ExchangeCart;
import obvatia.bl.delivery.PackingNote;
import obvatia.dto.delivery.DTOCustomerPerExchangeCarts;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.UI.JTablePanelUI;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.newts.JBasePanelNewTS;
import obvatia.ts.newts.MainApplicationNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Exchange-cart packing of today: the customers with exchange-cart packing notes, the carts of the selected
 * customer and the lines of the selected cart's packing note. A selected line shows its product and size and
 * proposes its short quantity as the count.
 */
public class ScreenExchangeCartPacking extends JBasePanelNewTS {

	private static final long serialVersionUID = 1L;

	private final JLabel lblProductValue = new JLabel(" ");
	private final JLabel lblSizeValue = new JLabel(" ");
	private final JTextField txtCount = new JTextField(5);
	private final DetailsCustomersExchangeCartPackingTable customersTable = new DetailsCustomersExchangeCartPackingTable();
	private final DetailsExchangeCartPackingPerCustomerTable cartsTable = new DetailsExchangeCartPackingPerCustomerTable();
	/**
	 * The lines table gets a reference to this screen, so it can reach the public
	 * populateProductInfo and setDefaultCount.
	 */
	private final ExchangeCartPackingNoteLinesTable linesTable = new ExchangeCartPackingNoteLinesTable(this);
	/**
	 * Null until the first setInitialMode; it is reset to the current moment each time the screen
	 * is shown.
	 */
	private Date day;

	public ScreenExchangeCartPacking(MainApplicationNewTS parentFrame) {
		super(parentFrame);
		// Replaces the base bundle before any label() call, so every caption here comes from the
		// exchange-cart bundle.
		res = ABSResourceBundle.getBundle("TSAppExchangeCart_Res");
		txtCount.setName("txtCount");
		onSelection(customersTable, this::customerSelected);
		onSelection(cartsTable, this::cartSelected);
		JPanel north = new JPanel();
		north.add(label("lblTitlePacking"));
		setNorthToolbar(north);
		JPanel upper = new JPanel(new GridLayout(1, 2, 10, 0));
		upper.add(customersTable);
		upper.add(cartsTable);
		setContentNorth(upper);
		setContentCenter(linesTable);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		south.add(label("lblProduct"));
		south.add(lblProductValue);
		south.add(label("lblSize"));
		south.add(lblSizeValue);
		south.add(label("lblCount"));
		south.add(txtCount);
		setSouthToolbar(south);
	}

	private JLabel label(String key) {
		JLabel label = new JLabel(res.getString(key));
		label.setFont(TSSettingsUI.LABEL_HEADER_FONT);
		return label;
	}

	private static void onSelection(JTablePanelUI table, Runnable action) {
		// Adjusting events are skipped, so a drag or a multi-step selection change reloads the
		// next table only once, for the final selection.
		table.getTable().getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting())
				action.run();
		});
	}

	/**
	 * Required by the ActionListener of the base panel; this screen registers itself with no
	 * component, so nothing arrives here.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/** Loads the customers with exchange-cart packing notes of today. */
	@Override
	public void setInitialMode() {
		super.setInitialMode();
		day = new Date();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("DELIVERYDATE", SelectionCriteria.EQUAL, day, 0);
		customersTable.populate(sc);
		// Called directly because repopulating may fire no selection event; the carts and lines
		// then still follow the new, possibly empty, customer selection.
		customerSelected();
	}

	private void customerSelected() {
		DTOCustomerPerExchangeCarts customer = (DTOCustomerPerExchangeCarts) customersTable.getSelectedObject();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("DELIVERYDATE", SelectionCriteria.EQUAL, day, 0);
		// With no customer selected, the condition is still added, with a null customer ID.
		sc.addCondition("CUSTOMER_ID", SelectionCriteria.EQUAL, customer == null ? null : customer.getCustomerID(), 0);
		cartsTable.populate(sc);
		// The lines must follow the newly loaded carts in the same way the carts follow the
		// customer.
		cartSelected();
	}

	private void cartSelected() {
		ExchangeCart cart = (ExchangeCart) cartsTable.getSelectedObject();
		// Stays null when no cart is selected, the server finds no packing note, or the call
		// fails; the lines table is then populated with null.
		SelectionCriteria sc = null;
		try {
			PackingNote note = cart == null ? null
					: ProxyAppServer.getInstance().getDeliveryMgr().getPackingNoteForExchangeCart(cart.getID(), day, (long) PackingNote.TYPE_PACKING);
			if (note != null) {
				sc = new SelectionCriteria();
				sc.addCondition("PACKINGNOTE_ID", SelectionCriteria.EQUAL, note.getID(), 0);
			}
		} catch (ServerArchipelException e) {
			// The error is reported, but the lines table and detail row below are still reset.
			ExceptionHandler.handle(e);
		}
		linesTable.populate(sc);
		// A single space rather than an empty string keeps the JLabels at text height, so the
		// bottom row does not collapse.
		populateProductInfo(" ", " ");
		txtCount.setText("");
	}

	/** Shows the product and size of the selected line. */
	public void populateProductInfo(String product, String size) {
		lblProductValue.setText(product);
		lblSizeValue.setText(size);
	}

	/** Proposes the quantity to count (the short quantity of the selected line). */
	public void setDefaultCount(int count) {
		txtCount.setText(String.valueOf(count));
	}
}
