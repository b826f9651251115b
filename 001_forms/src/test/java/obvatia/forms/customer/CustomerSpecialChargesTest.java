/*
 * Opens customer forms and exercises the special charges grid, its add, modify and delete buttons,
 * access levels, and the contacts filter. open signs in afresh, loads the customer's info into
 * JCustomer and keeps the first CustomerSpecialChargesTable in grid for the other helpers. click
 * selects a row by its first-column code and then presses a grid button with later, since the
 * button may open a modal window. The results are read back through mgr once the dialogs have
 * closed.
 */
package obvatia.forms.customer;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.time.LocalDate;

import javax.swing.*;

import org.junit.Test;

import obvatia.forms.applicationaccess.ContactTable;
import obvatia.proxy.CustomerMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.*;
import obvatia.swing.button.*;

/** Jobs of the customer form. */
public class CustomerSpecialChargesTest {

	private CustomerMgr mgr;
	private CustomerSpecialChargesTable grid;

	private JCustomer open(long id) throws Exception {
		signIn("admin", "WS01");
		mgr = ProxyAppServer.getInstance().getCustomerMgr();
		JCustomer form = onEDT(JCustomer::new);
		openForm(form, mgr.getCustomerInfo(id));
		grid = onEDT(() -> any(form, CustomerSpecialChargesTable.class));
		return form;
	}

	private void click(Class<? extends JButton> type, String code) throws Exception {
		// The row is selected with onEDT, which waits, so the button press queued next acts on
		// that row; an empty code matches no row and leaves the selection unchanged.
		onEDT(() -> { selectRow(grid.getTable(), code); return null; });
		later(() -> any(grid, type).doClick());
	}

	private static <C> C any(java.awt.Container c, Class<C> type) {
		// Returns the first match of the depth-first search, or null when none exists.
		return find(c, type, x -> true);
	}

	private static String rows(JTable t) throws Exception {
		// Gives the first cell of row 0 and the row count, for example "1000 1".
		return onEDT(() -> t.getValueAt(0, 0) + " " + t.getRowCount());
	}

	private JDataEntryDialog chargeDialog() throws Exception {
		return waitForWindow(JDataEntryDialog.class, w -> w.getPresentationObject() instanceof JCustomerSpecialCharge);
	}

	@Test
	public void chargesLoadInCurrencyDecimalsAndAreAddedModifiedDeleted() throws Exception {
		open(2100);
		JTable t = grid.getTable();
		// The renderer must show the charge at row 0, column 2 with three decimals. In this regex
		// the dot matches any character, so "12,500" also passes.
		assertTrue(onEDT(() -> ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2)).getText()).matches("12.500"));
		click(JABSAddButton.class, "");
		JABSAvailableOptions d = waitForWindow(JABSAvailableOptions.class);
		assertEquals("2001 - Delta Clinic", onEDT(() -> any(d, JABSRedisplayField.class).getText()));
		onEDT(() -> { choose(d, "ENV"); any(d, JABSSaveAndExitButton.class).doClick(); return null; });
		// Saving the ENV option must leave customer 2100 with a stored special charge price.
		assertTrue(mgr.existsCustomerSpecialChargePrice(2100));
		click(JABSModifyButton.class, "FUEL");
		JDataEntryDialog m = chargeDialog();
		onEDT(() -> { any(m, JABSRealTextField.class).setText("15"); any(m, JABSSaveAndExitButton.class).doClick(); return null; });
		click(JABSDeleteButton.class, "WEIGHT");
		// Deleting WEIGHT asks for confirmation with a message about registered weight, and YES
		// confirms it.
		assertTrue(answerOptionPane(JOptionPane.YES_OPTION).contains("registered weight"));
		// This empty call waits until the events queued before it, including the delete, have run,
		// and only then are the charges read.
		onEDT(() -> null);
		java.util.List<obvatia.bl.billing.CustomerSpecialCharge> c = mgr.getCustomerInfo(2100).getAllSpecialCharges();
		// Two charges must remain: FUEL with its new amount of 15.0, then the added ENV; WEIGHT is
		// gone.
		assertEquals("2 FUEL15.0 ENV", c.size() + " " + c.get(0).getCode() + c.get(0).getNewAmount() + " " + c.get(1).getCode());
	}

	@Test
	public void onlyOneRestrictedPercentageChargeIsAssigned() throws Exception {
		open(2100);
		click(JABSAddButton.class, "");
		JABSAvailableOptions d = waitForWindow(JABSAvailableOptions.class);
		onEDT(() -> { choose(d, "ENV"); return null; });
		// The second choice runs with later because a second restricted percentage charge brings
		// up a modal refusal.
		later(() -> choose(d, "ADMIN"));
		assertTrue(answerOptionPane(JOptionPane.OK_OPTION).startsWith("Only one restricted"));
		// Index 1 of the dialog's tables holds the chosen list, since choose takes index 0 as the
		// available list. It must still hold 3 rows after the refusal.
		assertEquals(3, (int) onEDT(() -> findAll(d, JTable.class).get(1).getRowCount()));
	}

	@Test
	public void aPredefinedContractCustomerWithoutContractsGetsNoCharges() throws Exception {
		open(2101);
		click(JABSAddButton.class, "");
		// Customer 2101 has no contract, so pressing add only shows a message.
		assertTrue(answerOptionPane(JOptionPane.OK_OPTION).contains("no contract"));
	}

	@Test
	public void chargesNotEnforcedByAContractAreReadOnly() throws Exception {
		open(2102);
		click(JABSModifyButton.class, "ENV");
		JDataEntryDialog m = chargeDialog();
		// ENV on customer 2102 is not enforced by a contract, so both Save in its dialog and
		// Delete in the grid must be disabled.
		assertFalse(onEDT(() -> any(m, JABSSaveAndExitButton.class).isEnabled() || any(grid, JABSDeleteButton.class).isEnabled()));
		onEDT(() -> { any(m, JABSCancelButton.class).doClick(); return null; });
		click(JABSModifyButton.class, "FUEL");
		JDataEntryDialog f = chargeDialog();
		assertTrue(onEDT(() -> any(f, JABSSaveAndExitButton.class).isEnabled() && any(grid, JABSDeleteButton.class).isEnabled()));
		onEDT(() -> { any(f, JABSCancelButton.class).doClick(); return null; });
		// With access level 1, Delete must become disabled even though FUEL is still selected.
		onEDT(() -> { grid.setAccessLevel(1); grid.enableDisableToolbarButtons(); return null; });
		assertFalse(onEDT(() -> any(grid, JABSDeleteButton.class).isEnabled()));
	}

	@Test
	public void contactsShowOpenOnlyOrAllFromADate() throws Exception {
		JCustomer form = open(200);
		JTable t = onEDT(() -> any(form, ContactTable.class).getTable());
		assertEquals("1000 1", rows(t));
		assertEquals(1, (int) onEDT(() -> any(form, ContactTable.class).getCollection(null).size()));
		JABSDateField df = onEDT(() -> any(form, JABSDateField.class));
		// Choosing Show all alone must leave the table unchanged at "1000 1".
		onEDT(() -> { find(form, JRadioButton.class, b -> b.getText().startsWith("Show all")).doClick(); return null; });
		assertEquals("1000 1", rows(t));
		// postActionEvent fires the date field's action listeners as Enter would. A date 30 days
		// back must bring in a second contact, with 999 first.
		onEDT(() -> { df.setText(LocalDate.now().minusDays(30).toString()); df.postActionEvent(); return null; });
		assertEquals("999 2", rows(t));
	}
}
