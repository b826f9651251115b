/*
 * Lays out buttons from left to right in a flow with 2-pixel gaps.
 */
package obvatia.swing;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A horizontal bar of buttons. */
public class JABSScrollableToolBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public JABSScrollableToolBar() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
	}

	public JABSScrollableToolBar(List<? extends JButton> buttons) {
		this();
		for (JButton b : buttons)
			addButton(b);
	}

	public void addButton(JButton button) {
		// Revalidating lays the bar out again, so a button added after it is shown appears.
		add(button);
		revalidate();
	}
}
