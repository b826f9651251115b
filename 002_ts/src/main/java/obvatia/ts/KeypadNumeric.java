package obvatia.ts;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * On-screen numeric keypad: the digit keys type into the target field, C clears it, &lt; deletes the last digit
 * and OK fires the target field's action (as Enter would).
 */
public class KeypadNumeric extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JTextComponent target;

	public KeypadNumeric() {
		super(new GridLayout(4, 4, 4, 4));
		String[] keys = { "7", "8", "9", "C", "4", "5", "6", "<", "1", "2", "3", "OK", "0" };
		for (String key : keys) {
			ButtonTS b = new ButtonTS(key);
			b.setActionCommand(key);
			b.addActionListener(this);
			add(b);
		}
	}

	/** The field that the keys type into. */
	public void setTarget(JTextComponent target) {
		this.target = target;
	}

	public JTextComponent getTarget() {
		return target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (target == null)
			return;
		String key = e.getActionCommand();
		String text = target.getText();
		if ("C".equals(key))
			target.setText("");
		else if ("<".equals(key))
			target.setText(text.isEmpty() ? text : text.substring(0, text.length() - 1));
		else if ("OK".equals(key)) {
			if (target instanceof javax.swing.JTextField)
				((javax.swing.JTextField) target).postActionEvent();
		} else
			target.setText(text + key);
	}
}
