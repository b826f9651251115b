package obvatia.swing;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A group of radio buttons that holds an int value (one value per button). The buttons are laid
 * out one by one ({@link #getRBButton(int)}); a change of the value fires the property
 * {@code "selectedValue"} with the group as source, also when it is set by code (then even to the same value).
 */
public class ABSRBBtnGroup extends JComponent {

	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_SELECTED_VALUE = "selectedValue";

	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Insertion order is kept, so setVisible and setEnabled walk the buttons in the order they
	 * were added.
	 */
	private final Map<Integer, JABSRadioButton> buttons = new LinkedHashMap<>();
	/**
	 * -1 stands for "no button selected".
	 */
	private int selectedValue = -1;

	/** Adds the button of a value. */
	public void addOption(int value, String text) {
		JABSRadioButton rb = new JABSRadioButton(text);
		// A click goes through setSelectedValue, so user and code changes fire the same property.
		rb.addActionListener(e -> setSelectedValue(value));
		buttonGroup.add(rb);
		buttons.put(value, rb);
	}

	/** The value of the selected button, or -1. */
	public int getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(int value) {
		JABSRadioButton rb = buttons.get(value);
		if (rb != null)
			rb.setSelected(true);
		else
			buttonGroup.clearSelection();
		// A value with no button clears the group and stores -1.
		selectedValue = rb != null ? value : -1;
		// With null as the old value, the property change fires even when the value did not
		// change.
		firePropertyChange(PROPERTY_SELECTED_VALUE, null, (Integer) selectedValue);
	}

	/** The button of a value (null when the value is not an option). */
	public JABSRadioButton getRBButton(int value) {
		return buttons.get(value);
	}

	@Override
	public void setVisible(boolean visible) {
		// The buttons are laid out on their own, not as children of this component, so visibility
		// must be passed on to each.
		super.setVisible(visible);
		for (JABSRadioButton rb : buttons.values())
			rb.setVisible(visible);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Passed on to each button for the same reason as visibility.
		super.setEnabled(enabled);
		for (JABSRadioButton rb : buttons.values())
			rb.setEnabled(enabled);
	}
}
