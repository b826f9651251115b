package obvatia.forms.customer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JScrollPane;

import obvatia.forms.ABSSimpleDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSTextArea;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/** Shows the instructions of a customer for a dialog code (read only); nothing when it has none. */
class CustomerInstructionsDialog extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	private CustomerInstructionsDialog(Frame owner, boolean modal, String text) throws Exception {
		super(owner);
		jbInit();
		setTitleDialog(ABSResourceBundle.getBundle("SearchField_Res").getString("titleCustomerInstructions"));
		JABSTextArea txt = new JABSTextArea();
		txt.setText(text);
		txt.setEditable(false);
		txt.setLineWrap(true);
		txt.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(txt);
		scrollPane.setPreferredSize(new Dimension(300, 100));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		pack();
		centerDialog();
		setModal(modal);
	}

	static void show(Window owner, boolean modal, long customerID, String dialogCode) {
		try {
			String text = ProxyAppServer.getInstance().getCustomerMgr().getCustomerInstructions(customerID, dialogCode);
			if (text == null || text.trim().isEmpty() || GraphicsEnvironment.isHeadless())
				return;
			Frame frame = owner instanceof Frame ? (Frame) owner : owner != null && owner.getOwner() instanceof Frame ? (Frame) owner.getOwner()
					: ProxyAppServer.getInstance().getMainFrame();
			new CustomerInstructionsDialog(frame, modal, text).setVisible(true);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
