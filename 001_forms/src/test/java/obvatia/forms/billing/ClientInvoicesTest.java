/*
 * Each test signs in, builds JMaintainClientInvoices on the event thread and loads its grids, then
 * acts through the form's fields. numbers reads invoice numbers out of the grid models. Dialogs
 * are opened with later so the test thread can wait for them with waitForWindow and answer their
 * option panes. Results are checked both in the grids and in the billing manager's stored
 * invoices.
 */
package obvatia.forms.billing;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.util.*;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import org.junit.*;

import obvatia.bl.billing.*;
import obvatia.dto.invgen.CreditFlowDTO;
import obvatia.forms.MainFrame;
import obvatia.forms.delivery.RouteComboBox;
import obvatia.models.billing.InvoiceHeaderNoContainerTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.*;
import obvatia.swing.button.*;

/** Client invoices, the automatic credit of an invoice and the rules of its dialog. */
public class ClientInvoicesTest {

	/**
	 * Rebuilt and loaded before each test.
	 */
	private JMaintainClientInvoices form;

	@Before
	public void setUp() throws Exception {
		signIn("admin", "WS01");
		form = onEDT(JMaintainClientInvoices::new);
		onEDT(() -> { form.btnLoad.doClick(); return null; });
	}

	private static String numbers(JABSTablePanel... grids) {
		// Each grid's numbers are followed by a space, with a bar after each grid; for example, a
		// grid holding 7003 and an empty grid give "7003 ||".
		String n = "";
		for (JABSTablePanel g : grids) {
			for (int i = 0; i < g.getTableModel().getRowCount(); i++)
				n += ((InvoiceHeader) g.getTableModel().getObjectAt(i)).getInvoiceNumber() + " ";
			n += "|";
		}
		return n;
	}

	private CreditInvoiceAutomaticDialog openCredit() throws Exception {
		// Credit acts on the selected invoice, so row 0 of the unsettled grid is selected first.
		onEDT(() -> { form.allUnsettledTable.getTable().setRowSelectionInterval(0, 0); return null; });
		later(() -> find(form, JABSButton.class, b -> "Credit".equals(b.getText())).doClick());
		return waitForWindow(CreditInvoiceAutomaticDialog.class);
	}

	@Test
	public void theGridsShowTheClientInvoicesOfTheirStatus() throws Exception {
		// With customer 1003 chosen by code, the customer grids repeat the numbers of the
		// unsettled and settled grids.
		onEDT(() -> { form.srfCustomer.setSelectedItem(form.srfCustomer.getPersistentObjectForCode("1003")); return null; });
		assertEquals("7001 7002 |7003 |7004 |7001 7002 |7003 |", numbers(form.allUnsettledTable, form.allSettledTable,
				form.allCancelledTable, form.customerUnsettledTable, form.customerSettledTable));
		// Code 1001 gives no customer in this search field.
		assertNull(form.srfCustomer.getPersistentObjectForCode("1001"));
		var m = (InvoiceHeaderNoContainerTableModel) form.allUnsettledTable.getTableModel();
		// Row 0 has a background colour and row 1 has none.
		assertNotNull(m.getBackgroundColorForRow(0));
		assertNull(m.getBackgroundColorForRow(1));
		// Columns 106 and 107 are hidden in the unsettled grid, while the settled grid shows the
		// paid amount.
		assertFalse(m.isColumnSuposeToShow(106) || m.isColumnSuposeToShow(107));
		assertTrue(((InvoiceHeaderNoContainerTableModel) form.allSettledTable.getTableModel()).isColumnSuposeToShow(InvoiceHeaderNoContainerTableModel.COL_PAIDAMOUNT));
		onEDT(() -> { form.allSettledTable.getTable().setRowSelectionInterval(0, 0); return null; });
		later(() -> { try { form.allSettledTable.openDialogFromExistingRow(JABSPresentationObject.MODE_MODIFY); } catch (Exception e) { throw new RuntimeException(e); } });
		var d = waitForWindow(JDataEntryDialog.class);
		// Sets a date and the amount 1, then fires the root pane's F10 action; afterwards no
		// stored invoice has total 1, so the settled invoice was not changed.
		later(() -> {
			find(d, JABSDateField.class, f -> true).setText("2026-12-01");
			find(d, JABSRealTextField.class, f -> true).setText("1");
			d.getRootPane().getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke("F10")).actionPerformed(null);
		});
		// Waits for the queued edit to finish before the server is queried.
		onEDT(() -> null);
		assertEquals(0, ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, InvoiceHeader.class).stream().filter(i -> i.getTotalAmount() == 1).count());
	}

	@Test
	public void okCreditsTheSelectedInvoiceAndTheGridsShowTheCreditNote() throws Exception {
		var d = openCredit();
		onEDT(() -> {
			// The credit date starts at today and the route at 502.
			assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), find(d, JABSDateField.class, f -> true).getSQLDate().toString());
			assertEquals(502, ((RouteControl) find(d, RouteComboBox.class, c -> true).getSelectedItem()).getID());
			// The comment area is found by its component name.
			find(d, JABSTextArea.class, t -> "txtComment".equals(t.getName())).setText("Damaged");
			find(d, JABSSaveAndExitButton.class, b -> true).doClick();
			return null;
		});
		onEDT(() -> null);
		// The credit note, 7006, joins the settled grid after 7003 with the negative amount -250.
		assertEquals("7003 7006 |", numbers(form.allSettledTable));
		var note = (InvoiceHeader) form.allSettledTable.getTableModel().getObjectAt(1);
		assertEquals(-250, note.getTotalAmount(), 0);
		assertEquals("Damaged", note.getRemark());
	}

	@Test
	public void aPastCreditDateIsRefusedAndDisablesOk() throws Exception {
		var d = openCredit();
		var df = find(d, JABSDateField.class, f -> true);
		// Posting the action event makes the field check the date at once.
		later(() -> { df.setText("2000-01-01"); df.postActionEvent(); });
		assertEquals("The date cannot be in the past.", answerOptionPane(JOptionPane.OK_OPTION));
		assertFalse(onEDT(() -> find(d, JABSSaveAndExitButton.class, b -> true).isEnabled()));
		// After the refusal the route list is empty and OK is disabled.
		assertEquals(0, (int) onEDT(() -> find(d, RouteComboBox.class, c -> true).getItemCount()));
	}

	private Object[] comment(boolean consolidated, Consumer<CreditInvoiceAutomaticDialog> close) throws Exception {
		// Both remarks are 320 characters, beyond the lengths the cancel test expects.
		String r320 = "r".repeat(320);
		var ih = (InvoiceHeader) form.allUnsettledTable.getTableModel().getObjectAt(1);
		Object[] r = new Object[2];
		// The static call runs until its dialog closes, so it goes through later and stores its
		// result in r; r[1] marks that the call returned.
		later(() -> { r[0] = CreditInvoiceAutomaticDialog.getInvoiceComment(MainFrame.getInstance(), r320, r320, consolidated, ih, false); r[1] = true; });
		var d = waitForWindow(CreditInvoiceAutomaticDialog.class);
		onEDT(() -> { close.accept(d); return null; });
		// Lets the queued call finish after the dialog has closed.
		onEDT(() -> null);
		return r;
	}

	@Test
	public void cancelCutsTheRemarksToTheirLimitsAndClosingReturnsNull() throws Exception {
		Consumer<CreditInvoiceAutomaticDialog> cancel = d -> find(d, JABSCancelButton.class, b -> true).doClick();
		var c = (CreditFlowDTO) comment(true, cancel)[0];
		// Cancel still returns a result, with the credit remark cut to 297 and the internal remark
		// to 300 characters.
		assertEquals(297, c.getCreditRemark().length());
		assertEquals(300, c.getInternalRemark().length());
		assertArrayEquals(new Object[] { null, true }, comment(true, d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING))));
	}

	@Test
	public void addStoresAnInvoiceOfTheCustomerAndDeleteRemovesIt() throws Exception {
		onEDT(() -> { form.srfCustomer.setSelectedItem(form.srfCustomer.getPersistentObjectForCode("1003")); return null; });
		later(() -> find(form.customerUnsettledTable, JABSAddButton.class, b -> true).doClick());
		var d = waitForWindow(JDataEntryDialog.class);
		var save = onEDT(() -> find(d, JABSSaveAndExitButton.class, b -> true));
		later(save::doClick);
		// Saving without an invoice date is refused with a mandatory-field message.
		assertEquals("Please fill in this mandatory field: Invoice date", answerOptionPane(JOptionPane.OK_OPTION));
		onEDT(() -> {
			find(d, JABSDateField.class, f -> true).setText("2026-12-01");
			find(d, JABSRealTextField.class, f -> true).setText("120");
			save.doClick();
			// After the reload the new invoice, 7006, shows in the customer's unsettled grid.
			form.btnLoad.doClick();
			return null;
		});
		assertEquals("7001 7002 7006 |", numbers(form.customerUnsettledTable));
		// Row 2 is the added invoice; its deletion asks for confirmation, answered Yes.
		onEDT(() -> { form.customerUnsettledTable.getTable().setRowSelectionInterval(2, 2); return null; });
		later(() -> find(form.customerUnsettledTable, JABSDeleteButton.class, b -> true).doClick());
		answerOptionPane(JOptionPane.YES_OPTION);
		onEDT(() -> { form.btnLoad.doClick(); return null; });
		assertEquals("7001 7002 |", numbers(form.customerUnsettledTable));
	}
}
