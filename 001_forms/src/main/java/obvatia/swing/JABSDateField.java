package obvatia.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;

import obvatia.util.ABSDateUtils;

/**
 * A date entry field in the short date pattern of the locale (ISO yyyy-MM-dd is also read). When
 * the user changes the date (Enter or leaving the field) it fires the property {@code "selectedItem"}
 * and tells its {@link DateChangeListener}s; {@link #setDate} and {@link #clearField} fire nothing.
 */
public class JABSDateField extends JTextField implements ABSDataEntryField, FocusListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once, at construction, from the default locale. A later change of the default locale
	 * does not affect this field.
	 */
	private final String pattern = ABSDateUtils.getDatePattern(Locale.getDefault());
	private final transient List<DateChangeListener> dateChangeListeners = new ArrayList<>();
	private transient Date lastValue;
	private boolean notNull;
	private int accessRight;

	public JABSDateField() {
		super(10);
		addFocusListener(this);
		addActionListener(e -> commitDate());
	}

	/** The entered date, or null when the field is empty or holds no date. */
	public Date getSQLDate() {
		String text = getText() == null ? "" : getText().trim();
		if (text.isEmpty())
			return null;
		try {
			// The locale pattern is tried first, then ISO yyyy-MM-dd. Text matching neither counts
			// as empty.
			return Date.valueOf(LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern)));
		} catch (DateTimeParseException e) {
			try {
				return Date.valueOf(LocalDate.parse(text));
			} catch (DateTimeParseException e2) {
				return null;
			}
		}
	}

	/** Shows a date (null empties the field). */
	public void setDate(Date date) {
		// A new Date is stored, so later changes to the caller's object leave lastValue alone.
		// Committing the same date later fires nothing.
		lastValue = date == null ? null : Date.valueOf(date.toLocalDate());
		super.setText(date == null ? "" : ABSDateUtils.formatDate(pattern, date.toLocalDate()));
	}

	public Object getValue() {
		return getSQLDate();
	}

	public void clearField() {
		setDate(null);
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
		return getSQLDate() != null;
	}

	/** 1 makes the field read only. */
	public void setAccessRight(int accessRight) {
		this.accessRight = accessRight;
		// Any value other than 1 leaves the field editable.
		setEditable(accessRight != 1);
	}

	public void addDateChangeListener(DateChangeListener l) {
		dateChangeListeners.add(l);
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	/** Takes over the typed date (e may be null). */
	@Override
	public void focusLost(FocusEvent e) {
		commitDate();
	}

	/** Reads the typed date; when it differs from the last one the change is fired. */
	protected void commitDate() {
		Date value = getSQLDate();
		// Nothing fires when the date equals the last one committed or set, so Enter followed by
		// leaving the field fires once.
		if (ABSDateUtils.compareSQLDates(value, lastValue) == 0)
			return;
		Date old = lastValue;
		lastValue = value;
		// A valid date is rewritten in the locale pattern. Unreadable text stays as typed and is
		// committed as null.
		if (value != null)
			super.setText(ABSDateUtils.formatDate(pattern, value.toLocalDate()));
		firePropertyChange("selectedItem", old, value);
		EventObject ev = new EventObject(this);
		// A copy is iterated so a listener may add listeners while being notified.
		for (DateChangeListener l : new ArrayList<>(dateChangeListeners))
			l.dateChanged(ev);
	}
}
