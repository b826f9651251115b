/*
 * Shows a mobile application access template's code, description and Route Assistant default flag,
 * and at access level 0 lets the user edit and save them. A template that already has an ID is
 * loaded again from the server before it fills the fields; one with ID 0 or less is shown as
 * passed in. Save copies the fields back into the held template and updates it on the server, and
 * the dialog closes only when that update succeeds.
 */
package obvatia.forms.mobile;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Dialog showing a mobile application access template. Access level 1 shows it read-only; level 0
 * lets the user edit and save it.
 */
public class MobileApplicationAccessTemplateDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("MobileApplicationAccess_Res");
	private transient MAATemplateHeader template;
	private final JTextField txtCode = new JTextField(10);
	private final JTextField txtDescription = new JTextField(30);
	private final JCheckBox cbRasaDefault = new JCheckBox();
	private final JButton btnSave = new JButton();

	/**
	 * Throws whatever the server load throws, so no dialog is built when reloading fails.
	 */
	public MobileApplicationAccessTemplateDialog(int accessLevel, MAATemplateHeader template) throws Exception {
		super(ProxyAppServer.getInstance().getMainFrame());
		// The template is reloaded so the dialog shows what the server holds.
		this.template = template.getID() > 0
				? ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(template.getID(), MAATemplateHeader.class)
				: template;
		setTitle(res.getString("titleTemplate"));
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel(res.getString("lblCode")));
		fields.add(txtCode);
		fields.add(new JLabel(res.getString("lblDescription")));
		fields.add(txtDescription);
		fields.add(new JLabel(res.getString("lblRasaDefault")));
		fields.add(cbRasaDefault);
		txtCode.setText(this.template.getCode());
		txtDescription.setText(this.template.getDescription());
		cbRasaDefault.setSelected(this.template.isRasaDefault());
		// Only level 0 is editable; every other level, not just 1, gives a read-only dialog.
		boolean editable = accessLevel == 0;
		txtCode.setEditable(editable);
		txtDescription.setEditable(editable);
		cbRasaDefault.setEnabled(editable);

		btnSave.setText(res.getString("btnSave"));
		// The Save button stays in the panel but hidden, so read-only dialogs show only Close.
		btnSave.setVisible(editable);
		btnSave.addActionListener(e -> actionSave());
		JButton btnClose = new JButton(res.getString("btnClose"));
		btnClose.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnSave);
		buttons.add(btnClose);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		// The owner is the main frame, so the dialog is centred on it.
		setLocationRelativeTo(getOwner());
	}

	/** Stores the edited template and closes the dialog. */
	private void actionSave() {
		template.setCode(txtCode.getText());
		template.setDescription(txtDescription.getText());
		template.setRasaDefault(cbRasaDefault.isSelected());
		try {
			ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(template);
			// Reached only when the update returns. On an error the dialog stays open, and the
			// edited values are already written into the template object.
			dispose();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/** Releases the template held by the dialog. */
	public void actionDestroy() {
		// actionSave works on this field, so call this only once the dialog is closed.
		template = null;
	}
}
