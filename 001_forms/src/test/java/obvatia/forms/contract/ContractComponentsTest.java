/*
 * Drives the contract form's Components dialog on the Swing event thread and checks what the
 * contract manager then stores. open signs in afresh, loads the contract into JContract, presses
 * Components and keeps the compliancy tree's data-entry panels in nodes, returning the first panel
 * as the miscellaneous one. Later steps rely on open having run first, since they use mgr and
 * nodes. last reads stored objects back after a save.
 */
package obvatia.forms.contract;

import static obvatia.test.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.*;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.Test;

import obvatia.bl.contract.*;
import obvatia.forms.garment.*;
import obvatia.proxy.ContractMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.*;
import obvatia.swing.button.*;

/** Jobs of JContract's components dialog. */
public class ContractComponentsTest {

	private ContractMgr mgr;
	private List<obvatia.forms.TreeDialog<?>> nodes;

	private JContractComponentsMiscellaneous open(long id) throws Exception {
		signIn("admin", "WS01");
		mgr = ProxyAppServer.getInstance().getContractMgr();
		JContract form = onEDT(JContract::new);
		openForm(form, mgr.genericLoad(id, Contract.class));
		// The click runs with later, not onEDT, because it opens a modal dialog that would block
		// invokeAndWait until the dialog closed.
		later(() -> find(form, JButton.class, b -> "Components".equals(b.getText())).doClick());
		// The tests rely on this list's order: index 0 is the miscellaneous panel, index 1 the GRM
		// settings panel, and index 2 a panel with an add button.
		nodes = (List) waitForWindow(JContract.CompliancyTreeDialog.class).getTreePanelComponent().getDataEntryPanelList();
		return (JContractComponentsMiscellaneous) nodes.get(0).getPresentationObject();
	}

	private <T> T last(Class<T> cls) throws Exception {
		List<T> all = mgr.genericGetAll(null, cls);
		// Takes the final element of the manager's list, so an empty list throws
		// IndexOutOfBoundsException.
		return all.get(all.size() - 1);
	}

	@Test
	public void componentsAndChargesAreCreatedAndStored() throws Exception {
		JContractComponentsMiscellaneous misc = open(2201);
		// Contract 2201 starts with exactly one stored miscellaneous component.
		assertEquals(1, mgr.genericGetAll(null, ContractComponentMisc.class).size());
		JABSPresentationObject<?> grm = nodes.get(1).getPresentationObject();
		// The first click must disable the auto-soil field and the second must enable it again,
		// giving "false true".
		assertEquals("false true", onEDT(() -> {
			misc.cbAutoSoil.doClick();
			String off = misc.txtAutoSoil.isEnabled() + " ";
			misc.cbAutoSoil.doClick();
			return off + misc.txtAutoSoil.isEnabled();
		}));
		assertEquals("0.4", onEDT(() -> {
			find(misc, JABSCompliancyCheckBox.class, b -> b.getText().startsWith("Internet")).doClick();
			misc.txtAutoSoil.setText("12.5");
			find(grm, JABSCompliancyCheckBox.class, b -> true).doClick();
			find(grm, JABSCheckBox.class, b -> "cbPrintedNameLabel".equals(b.getName())).doClick();
			// The price text is read only if both saves return true; otherwise "" fails the
			// comparison with "0.4".
			return nodes.get(0).save() && nodes.get(1).save() ? find(grm, JABSPriceField.class, f -> true).getText() : "";
		}));
		ContractComponentMisc m = last(ContractComponentMisc.class);
		ContractComponentGrmSettings g = last(ContractComponentGrmSettings.class);
		assertEquals("true 12.5 true NL1", m.isInternetOrdering() + " " + m.getAutoSoilPercentage() + " "
				+ g.isAllowAutomaticSales() + " " + g.getNameLabelLayout().getCode());
		// The add button opens the modal options dialog, so it is pressed with later.
		later(() -> find(nodes.get(2).getPresentationObject(), JABSAddButton.class, b -> true).doClick());
		JABSAvailableOptions d = waitForWindow(JABSAvailableOptions.class);
		onEDT(() -> { choose(d, "ENV"); find(d, JABSSaveAndExitButton.class, b -> true).doClick(); return null; });
		// A delta of 0 demands exactly 3 as the price of the last stored contract price.
		assertEquals(3, last(ContractPrice.class).getPrice(), 0);
	}

	@Test
	public void theAutoSoilPercentageStaysWithin0And100() throws Exception {
		JABSRealTextField txt = open(2200).txtAutoSoil;
		// Both malformed texts must be refused, leaving the field at 5.0.
		assertEquals("5.0", onEDT(() -> { txt.setText("7,5x"); txt.setText("7e"); return txt.getText(); }));
		// The save runs with later because "-" makes it show a modal pane with the parse message.
		later(() -> { txt.setText("-"); nodes.get(0).save(); });
		assertEquals("For input string: \"-\"", answerOptionPane(JOptionPane.OK_OPTION));
		onEDT(() -> {
			txt.setText("150");
			// Calling the focus listeners directly runs the field's focus-lost handling without
			// real focus, which must bring 150 down to 100.
			for (FocusListener l : txt.getFocusListeners())
				l.focusLost(new FocusEvent(txt, FocusEvent.FOCUS_LOST));
			return nodes.get(0).save();
		});
		assertEquals(100, last(ContractComponentMisc.class).getAutoSoilPercentage(), 0);
	}
}
