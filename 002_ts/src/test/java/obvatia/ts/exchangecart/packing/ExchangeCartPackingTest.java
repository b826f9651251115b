/*
 * Drives the exchange-cart packing app through its login screen, then checks three linked tables.
 * Selecting a customer row fills the per-customer cart table, and selecting a cart row fills the
 * packing note lines table. Every table is read back as one pipe-joined string per row, and the
 * selections must be made in that order before the next table has content.
 */
package obvatia.ts.exchangecart.packing;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.util.*;

import javax.swing.*;

import org.junit.*;

import obvatia.proxy.ProxyAppServer;
import obvatia.ts.exchangecart.TSAppExchangeCart;

/** Exchange-cart packing, from its start. */
public class ExchangeCartPackingTest {
	TSAppExchangeCart app;

	@Before
	public void setUp() throws Exception {
		signIn("clerk", "TS01");
		// Builds the app on the event thread, shows screen 1, puts "admin" in every text field and
		// clicks the login button. Each test therefore starts past the login.
		app = onEDT(() -> {
			TSAppExchangeCart a = new TSAppExchangeCart();
			a.showScreen(1);
			findAll(a, JTextField.class).forEach(t -> t.setText("admin"));
			find(a, AbstractButton.class, b -> "btnLogin".equals(b.getName())).doClick();
			return a;
		});
	}

	JTable table(Class<? extends JPanel> type) {
		// Every panel type passed here must be a JTablePanelUI, because the first panel of that
		// type is cast to it.
		return ((obvatia.ts.UI.JTablePanelUI) find(app, type, x -> true)).getTable();
	}

	/**
	 * A negative select leaves the selection alone. Any other value selects that single row first,
	 * so the tables that depend on it refill before this table is read.
	 */
	List<String> rows(Class<? extends JPanel> type, int select) throws Exception {
		JTable t = table(type);
		return onEDT(() -> {
			if (select >= 0)
				t.setRowSelectionInterval(select, select);
			List<String> rows = new ArrayList<>();
			for (int r = 0; r < t.getRowCount(); r++) {
				String s = "";
				for (int c = 0; c < t.getColumnCount(); c++)
					s += "|" + t.getValueAt(r, c);
				// Each cell is added with a leading "|", and substring(1) drops the first one. For
				// example, cells 1001, A and 3 build "|1001|A|3" and yield "1001|A|3".
				rows.add(s.substring(1));
			}
			return rows;
		});
	}

	@Test
	public void customers() throws Exception {
		assertEquals("admin", ProxyAppServer.getInstance().getSysUserProfile().getName());
		assertEquals(List.of("1001|Acme Hospital|3|1", "1002|Acme Care Home|1|0"), rows(DetailsCustomersExchangeCartPackingTable.class, -1));
	}

	@Test
	public void carts() throws Exception {
		rows(DetailsCustomersExchangeCartPackingTable.class, 1);
		assertEquals(List.of("Exchange cart|Reception|Reception cupboard|800004|Soil received"),
				rows(DetailsExchangeCartPackingPerCustomerTable.class, -1));
	}

	@Test
	public void replacementTypeColour() throws Exception {
		rows(DetailsCustomersExchangeCartPackingTable.class, 0);
		JTable t = table(DetailsExchangeCartPackingPerCustomerTable.class);
		// In column 3 only row 1 is rendered with a yellow background. Rows 0 and 2 are not.
		for (int r : new int[] { 0, 1, 2 })
			assertEquals(r == 1, onEDT(() -> Color.YELLOW.equals(t.prepareRenderer(t.getCellRenderer(r, 3), r, 3).getBackground())));
	}

	@Test
	public void lines() throws Exception {
		rows(DetailsCustomersExchangeCartPackingTable.class, 0);
		rows(DetailsExchangeCartPackingPerCustomerTable.class, 0);
		assertEquals(List.of("Bed sheet|Standard|Folded|20|30|10|10", "Towel|Standard|Folded|15|40|25|25"),
				rows(ExchangeCartPackingNoteLinesTable.class, 1));
		for (String v : new String[] { "Towel", "Standard" })
			assertNotNull(v, find(app, JLabel.class, l -> v.equals(l.getText())));
		assertEquals("25", find(app, JTextField.class, t -> "txtCount".equals(t.getName())).getText());
	}

	@Test
	public void neededQuantity() throws Exception {
		rows(DetailsCustomersExchangeCartPackingTable.class, 0);
		rows(DetailsExchangeCartPackingPerCustomerTable.class, 1);
		assertEquals("Work trousers|Large|On hanger|14|20|6|4", rows(ExchangeCartPackingNoteLinesTable.class, -1).get(1));
	}
}
