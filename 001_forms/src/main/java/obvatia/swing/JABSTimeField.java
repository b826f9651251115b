/*
 * A JSpinner that edits a time of day as HH:mm, where an empty editor text stands for no time. The
 * private TimeModel holds the value as a Date, also accepts epoch milliseconds given as a Number,
 * and steps up or down by stepMinutes from the current date. setTime writes both the model and the
 * editor text; getTime reads the text to decide emptiness and the model for the value; clearField
 * empties only the text.
 */
package obvatia.swing;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A time entry spinner (HH:mm); an empty text means no time. */
public class JABSTimeField extends JSpinner implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	private boolean notNull;
	private final TimeModel timeModel;

	public JABSTimeField() {
		this(new TimeModel());
	}

	private JABSTimeField(TimeModel model) {
		super(model);
		this.timeModel = model;
		setEditor(new JSpinner.DateEditor(this, "HH:mm"));
	}

	/** Date model that also takes epoch milliseconds and steps by a number of minutes. */
	private static class TimeModel extends SpinnerDateModel {

		private static final long serialVersionUID = 1L;
		private int stepMinutes = 1;

		TimeModel() {
			super(new Date(), null, null, Calendar.MINUTE);
		}

		@Override
		public void setValue(Object value) {
			super.setValue(value instanceof Number ? new Date(((Number) value).longValue()) : value);
		}

		private Date step(int sign) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(getDate());
			cal.add(Calendar.MINUTE, sign * stepMinutes);
			return cal.getTime();
		}

		@Override
		public Object getNextValue() {
			return step(1);
		}

		@Override
		public Object getPreviousValue() {
			return step(-1);
		}
	}

	public JFormattedTextField getTextFieldEditor() {
		return ((JSpinner.DefaultEditor) getEditor()).getTextField();
	}

	public void setStepMinute(int minutes) {
		// Values below 1, e.g. 0 or -5, become 1, so the arrows always move the time.
		timeModel.stepMinutes = Math.max(1, minutes);
	}

	/** Shows a time (null empties the field). */
	public void setTime(Time time) {
		if (time == null) {
			clearField();
			return;
		}
		setValue(new Date(time.getTime()));
		// Copies the value into the editor text directly, so the text is refilled even when the
		// model already held this date after clearField.
		getTextFieldEditor().setValue(getValue());
	}

	/** The time shown, or null when the field is empty. */
	public Time getTime() {
		String text = getTextFieldEditor().getText();
		if (text == null || text.trim().isEmpty())
			return null;
		return new Time(((Date) getValue()).getTime());
	}

	public void clearField() {
		getTextFieldEditor().setText("");
	}

	@Override
	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	@Override
	public boolean isFilled() {
		return getTime() != null;
	}
}
