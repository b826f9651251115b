/*
 * Builds JPLPCBillingMethod6 on the event thread before each test and works through its panel's
 * text fields and check boxes, clicking buttons by their text. values reads the four computed
 * fields as one space-separated string. stored loads a customer product's method 6 data from the
 * server to confirm what a save wrote. One test changes a level record in the store by reflection
 * to reach a save error.
 */
package obvatia.forms.billing.bm6;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.*;

import org.junit.*;

import obvatia.bl.billing.PLPCBM6;
import obvatia.bl.billing.bm6.BasicPersistentObjectBM6;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.proxy.ServerStore;

/** Billing method 6 of a customer product: loading, computed values, validation, saving with history. */
public class PLPCBillingMethod6Test {

	private JPLPCBillingMethod6 form;
	private PLPCBillingMethod6Panel p;

	@Before
	public void setUp() throws Exception {
		signIn("admin", "WS01");
		form = onEDT(JPLPCBillingMethod6::new);
		p = form.panel;
	}

	private void click(String text) {
		find(form, JButton.class, b -> text.equals(b.getText())).doClick();
	}

	private PLPCBM6 stored(long id) throws Exception {
		return ProxyAppServer.getInstance().getProductMgr().genericLoad(id, ProductListPerCustomer.class).getPlpcBM6();
	}

	private static String texts(JTextField... fields) {
		String s = "";
		for (JTextField f : fields)
			s += f.getText() + " ";
		return s;
	}

	private String values() throws Exception {
		// Order: billing, delivery, circulating inventory, one-off order price.
		return onEDT(() -> texts(p.txtBillingBM6, p.txtDeliveryBM6, p.txtCircInventoryBM6, p.txtOneOffOrderPriceBM6));
	}

	@Test
	public void aStoredLineShowsItsValuesAndSavesChangesWithHistory() throws Exception {
		assertEquals("120.0 10.0 140.0 6.0 ", values());
		onEDT(() -> {
			assertEquals("3.0", p.txtSpecificFactorInventoryMaintenanceBM6.getText());
			p.txtWeeklyUsage.setText("200");
			p.cbSpecificFactorOneOffOrderPriceBM6.setSelected(true);
			p.txtSpecificFactorOneOffOrderPriceBM6.setText("2");
			click("Save");
			return null;
		});
		PLPCBM6 bm6 = stored(2600);
		assertEquals(200, bm6.getWeeklyUsage());
		// The save adds one history entry holding the new one-off multiplier, 2.
		assertEquals(1, bm6.getPlpcBM6History().size());
		assertEquals(2.0, bm6.getPlpcBM6History().get(0).getNewOneOffPriceMultiplier(), 0);
		assertEquals("240.0 20.0 280.0 6.0 ", values());
		later(() -> click("History"));
		var dlg = waitForWindow(ViewPLPCBM6HistoryDlg.class);
		assertEquals(1, (int) onEDT(() -> find(dlg, JTable.class, t -> true).getRowCount()));
	}

	@Test
	public void aNewLineTakesTheLevelFactorsAndIsComputedFromThemOnceSaved() throws Exception {
		onEDT(() -> {
			// Line index 1 is a new line, so its fields show the level factors.
			form.cmbLine.setSelectedIndex(1);
			assertEquals("1.5 10.0 1.4 2.0 1.5 ", texts(p.txtFactorBillingBM6, p.txtFactorDeliveryBM6, p.txtFactorCircInventoryBM6,
					p.txtFactorInventoryMaintenanceBM6, p.txtFactorOneOffOrderPriceBM6));
			p.txtWeeklyUsage.setText("50");
			click("Save");
			return null;
		});
		assertEquals(50, stored(2610).getWeeklyUsage());
		// At weekly usage 50 the values equal 50 × 1.5 = 75, 50 / 10 = 5 and 50 × 1.4 = 70 from
		// the level factors shown above.
		assertEquals("75.0 5.0 70.0 6.0 ", values());
	}

	@Test
	public void weeklyUsage0AsksAndATickedFactorOf0IsRefused() throws Exception {
		onEDT(() -> { p.txtWeeklyUsage.setText("0"); return null; });
		later(() -> click("Save"));
		// Answering No to the zero-usage question stops the save.
		assertEquals("The weekly usage is 0. Do you want to continue?", answerOptionPane(JOptionPane.NO_OPTION));
		onEDT(() -> { p.txtWeeklyUsage.setText("100"); p.txtSpecificFactorBillingBM6.setText("0"); return null; });
		later(() -> click("Save"));
		assertEquals("The specific billing factor must be greater than 0.", answerOptionPane(JOptionPane.OK_OPTION));
		onEDT(() -> null);
		PLPCBM6 bm6 = stored(2600);
		// The refused saves left the stored line unchanged: multiplier 1.2 and usage 100.
		assertEquals(1.2, bm6.getPlpcBM6DelDays().get(0).getCircInventoryMultiplier(), 0);
		assertEquals(100, bm6.getWeeklyUsage());
		// Ticking the delivery box puts its factor under the greater-than-0 rule.
		onEDT(() -> { p.txtSpecificFactorBillingBM6.setText("1.2"); p.cbSpecificFactorDeliveryBM6.setSelected(true); return null; });
		later(() -> click("Save"));
		assertEquals("The specific delivery factor must be greater than 0.", answerOptionPane(JOptionPane.OK_OPTION));
		ServerStore store = ProxyAppServer.getInstance().getStore();
		BasicPersistentObjectBM6 level = store.get(BasicPersistentObjectBM6.class, 2700);
		// Clears inventoryMaintPerc of level 2700 by reflection and stores it; the new form then
		// reads the changed level.
		java.lang.reflect.Field factor = ServerStore.findField(BasicPersistentObjectBM6.class, "inventoryMaintPerc");
		factor.setAccessible(true);
		factor.set(level, null);
		store.update(level);
		form = onEDT(JPLPCBillingMethod6::new);
		// With the specific factor unticked, the save depends on the level factor, now null. The
		// message is dismissed and the stored usage stays 100.
		onEDT(() -> { form.panel.txtWeeklyUsage.setText("150"); form.panel.cbSpecificFactorInventoryMaintenanceBM6.setSelected(false); return null; });
		later(() -> click("Save"));
		answerOptionPane(JOptionPane.OK_OPTION);
		assertEquals(100, stored(2600).getWeeklyUsage());
	}
}
