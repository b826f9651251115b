/*
 * Tests the scan grid's Generate flow, which opens a form that makes a garment delivery note for
 * the selected scans. setUp signs in afresh before each test, then builds and refreshes a
 * GarmentDeliveryNoteTable. open selects a range of rows, presses Generate with later and keeps
 * the form found in whichever dialog holds a JGenerateGarmentDN. The tests read the form's
 * redisplay fields by their index in component order, and the grid's column 5 for the note each
 * scan got. The last test builds the form directly to exercise its field checks.
 */
package obvatia.forms.scan;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;

import org.junit.Before;
import org.junit.Test;

import obvatia.bl.delivery.GarmentDeliveryNote;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.button.JABSAddButton;

/** The scan grid makes a garment delivery note through its form; the form's checks; the instructions button. */
public class GarmentDeliveryNoteTest {

	private GarmentDeliveryNoteTable grid;
	private JGenerateGarmentDN form;

	@Before
	public void setUp() throws Exception {
		signIn("admin", "WS01");
		grid = onEDT(GarmentDeliveryNoteTable::new);
		onEDT(() -> { grid.actionRefreshGrid(); return null; });
	}

	/** Selects grid rows (garments 100001, 100002, 100004, 100006) and opens the form with Generate. */
	private void open(int from, int to) throws Exception {
		// Both ends of the row interval are inclusive, so open(0, 1) selects two scans.
		onEDT(() -> { grid.getTable().setRowSelectionInterval(from, to); return null; });
		later(() -> find(grid, JABSAddButton.class, b -> true).doClick());
		// The dialog is found by its content rather than its class, because any Dialog holding a
		// JGenerateGarmentDN counts.
		form = find(waitForWindow(Dialog.class, d -> find(d, JGenerateGarmentDN.class, f -> true) != null), JGenerateGarmentDN.class, f -> true);
	}

	private Object cell(int row) throws Exception {
		// Column 5 holds the ID of the delivery note a scan belongs to, or null when it has none.
		return onEDT(() -> grid.getTable().getValueAt(row, 5));
	}

	@Test
	public void generatesANoteOfTheSelectedScansWithTheFormValues() throws Exception {
		open(0, 1);
		// The redisplay fields at component-order indexes 2 and 3 show the values for the selected
		// scans.
		assertEquals("[1 - Kitchen store, BD - Back door]", findAll(form, JABSRedisplayField.class).subList(2, 4).stream().map(JABSRedisplayField::getText).toList().toString());
		onEDT(() -> { find(form, JSpinner.class, s -> true).setValue(3); return null; });
		// The pane's text is not checked; OK only lets generation continue before the stored notes
		// are read.
		answerOptionPane(JOptionPane.OK_OPTION);
		List<GarmentDeliveryNote> notes = onEDT(() -> ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, GarmentDeliveryNote.class));
		assertEquals(1, notes.size());
		// colli must equal the value 3 set in the spinner.
		assertEquals(3, notes.get(0).colli);
		assertEquals(50, notes.get(0).employeeID);
		assertEquals(notes.get(0).getID(), cell(0));
		assertEquals(notes.get(0).getID(), cell(1));
		// Row 2 was not selected, so it must stay without a note ID.
		assertNull(cell(2));
	}

	@Test
	public void infoButtonOpensTheInstructionsReadOnlyAndHidesWithoutThem() throws Exception {
		// The scan in row 0 has instructions, so the info button is shown.
		open(0, 0);
		JInfoButton info = find(form, JInfoButton.class, b -> true);
		assertTrue(info.isVisible());
		later(info::doClick);
		JABSTextArea text = find(waitForWindow(JDialog.class, d -> "Instructions".equals(d.getTitle())), JABSTextArea.class, t -> true);
		assertEquals("Deliver at the back door.", text.getText());
		assertFalse(text.isEnabled());
		// Closing first keeps waitForWindow from finding the previous form's dialog again when the
		// next one opens.
		closeAllWindows();
		open(3, 3);
		// The scan in row 3 has no instructions, so the info button is hidden.
		assertFalse(find(form, JInfoButton.class, b -> true).isVisible());
	}

	@Test
	public void severalRoutesCustomersAndDatesShowMultiple() throws Exception {
		// Rows 2 and 3 differ in route, customer and date, so fields 0 and 4 and the date field
		// show "Multiple".
		open(2, 3);
		List<JABSRedisplayField> shown = findAll(form, JABSRedisplayField.class);
		assertEquals("Multiple", shown.get(0).getText());
		assertTrue(shown.get(0).isVisible());
		assertEquals("Multiple", shown.get(4).getText());
		assertEquals("Multiple", form.dfDate.getText());
	}

	@Test
	public void fieldChecksRefuseNoDateNoEmployeeAndAPastDate() throws Exception {
		Date tomorrow = Date.valueOf(LocalDate.now().plusDays(1));
		form = onEDT(JGenerateGarmentDN::new);
		// The only date key given is tomorrow's time in milliseconds, with an empty list, so the
		// form starts with a valid future date and validation passes.
		onEDT(() -> { form.setRedisplayFields(null, null, null, null, null, Map.of(tomorrow.getTime(), List.of())); return null; });
		assertTrue(onEDT(form::validateFields));
		onEDT(() -> { form.dfDate.setText(Date.valueOf(LocalDate.now().minusDays(1)).toString()); return null; });
		// Posting the past date shows a modal message, so it runs with later. Afterwards the field
		// must fall back to tomorrow.
		later(form.dfDate::postActionEvent);
		assertEquals("A delivery note may not be made for a date in the past.", answerOptionPane(JOptionPane.OK_OPTION));
		assertEquals(tomorrow, onEDT(form.dfDate::getSQLDate));
		onEDT(() -> { form.dfDate.setText(""); return null; });
		assertEquals("The delivery date cannot be empty.", refusal());
		// The date check accepts "Multiple", so clearing the employee makes the employee check the
		// one that refuses.
		onEDT(() -> { form.dfDate.setText("Multiple"); form.srfEmployee.setPersistentObject(null); return null; });
		assertEquals("The employee is mandatory.", refusal());
	}

	private String refusal() throws Exception {
		// validateFields shows its refusal pane before returning, so it runs with later while the
		// pane is answered from the test thread.
		later(() -> assertFalse(form.validateFields()));
		return answerOptionPane(JOptionPane.OK_OPTION);
	}
}
