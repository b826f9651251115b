package obvatia.swing;

import java.util.EventObject;

/** Told when the user changed the date of a {@link JABSDateField}. */
@FunctionalInterface
public interface DateChangeListener {

	/**
	 * The event source is the date field whose date changed.
	 */
	void dateChanged(EventObject event);
}
