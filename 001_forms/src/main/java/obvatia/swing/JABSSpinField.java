/*
 * An integer spinner whose number model starts at 0, steps by 1 and spans the whole int range.
 */
package obvatia.swing;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** An integer spinner. */
public class JABSSpinField extends JSpinner {

	private static final long serialVersionUID = 1L;

	public JABSSpinField() {
		super(new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
	}

	public void setMinMaxValues(int min, int max) {
		SpinnerNumberModel m = (SpinnerNumberModel) getModel();
		m.setMinimum(min);
		m.setMaximum(max);
		int v = getIntValue();
		// A value outside the new bounds is clamped, e.g. 15 with a range of 0 to 10 becomes 10.
		if (v < min || v > max)
			setIntValue(Math.max(min, Math.min(max, v)));
	}

	public void setIntValue(int value) {
		setValue(value);
	}

	public int getIntValue() {
		return ((Number) getValue()).intValue();
	}
}
