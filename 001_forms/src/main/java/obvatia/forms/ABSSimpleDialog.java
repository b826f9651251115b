package obvatia.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.button.JABSOKButton;

/**
 * A plain dialog with a title bar label at the top and an OK button that closes it. Subclasses
 * call {@link #jbInit()} themselves and add their panel at {@code BorderLayout.CENTER}.
 */
public class ABSSimpleDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	protected JABSFaddingLabel lblTitle;
	protected JABSOKButton btnOK;

	public ABSSimpleDialog(Frame owner) {
		super(owner);
		// Closing from the title bar disposes the dialog, the same end as actionClose().
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Builds the frame of the dialog: the title label and the OK button. */
	public void jbInit() throws Exception {
		getContentPane().setLayout(new BorderLayout());
		lblTitle = new JABSFaddingLabel();
		getContentPane().add(lblTitle, BorderLayout.NORTH);
		btnOK = new JABSOKButton(false);
		btnOK.addActionListener(e -> actionClose());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(btnOK);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Enter presses OK wherever focus is in the dialog.
		getRootPane().setDefaultButton(btnOK);
		// Escape also closes the dialog, from any component of the window.
		getRootPane().registerKeyboardAction(e -> actionClose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/** Sets the window title and the title label. */
	public void setTitleDialog(String title) {
		setTitle(title);
		// The label exists only after jbInit(), so a title set before that reaches only the window
		// title.
		if (lblTitle != null)
			lblTitle.setText(title);
	}

	/** Centres the dialog over its owner, or on the screen. */
	protected void centerDialog() {
		// An owner that is not on screen gives nothing to centre over, so the dialog is centred on
		// the screen instead.
		if (getOwner() != null && getOwner().isShowing()) {
			setLocationRelativeTo(getOwner());
			return;
		}
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		// Negative offsets become 0, so an oversized dialog keeps its top-left corner visible.
		// Example: screen width 1024 and dialog width 1200 give (1024 - 1200) / 2 = -88, so x is
		// 0.
		setLocation(new Point(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2)));
	}

	public void actionClose() {
		setVisible(false);
		dispose();
	}
}
