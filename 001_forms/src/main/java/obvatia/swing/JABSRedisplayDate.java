package obvatia.swing;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A read-only display of a date: its weekday and long date, or (style 6) date and time. It can
 * mirror a {@link JABSDateField}.
 */
public class JABSRedisplayDate extends JTextField {

	private static final long serialVersionUID = 1L;

	/** Style that shows the date and the time. */
	public static final int STYLE_DATE_TIME = 6;

	/**
	 * The style is fixed at construction; 6 is date and time, any other value is the full date.
	 */
	private final int style;

	public JABSRedisplayDate() {
		this(0);
	}

	public JABSRedisplayDate(int style) {
		this.style = style;
		setColumns(20);
		setEditable(false);
	}

	/** Shows a date (null empties the field). */
	public void setDate(Date date) {
		if (date == null) {
			setText("");
			return;
		}
		// A new format is made on every call, using the default locale and time zone. Style 6
		// shows a medium date with a short time; every other style shows a full date including the
		// weekday.
		DateFormat df = style == STYLE_DATE_TIME ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
				: DateFormat.getDateInstance(DateFormat.FULL);
		setText(df.format(date));
		revalidate();
	}

	/** Shows the date of this field and follows its changes. */
	public void setRedisplayFor(JABSDateField dateField) {
		// Every call adds another listener to the date field; none is ever removed.
		dateField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				setDate(dateField.getSQLDate());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				setDate(dateField.getSQLDate());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				setDate(dateField.getSQLDate());
			}
		});
		// Shows the current date at once instead of waiting for the next edit.
		setDate(dateField.getSQLDate());
	}
}
