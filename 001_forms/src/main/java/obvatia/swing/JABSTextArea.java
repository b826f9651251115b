/*
 * A JTextArea that wraps at word boundaries and sends every edit through a MaxLengthFilter, so the
 * text stays within setNoOfChars characters (0 means no limit), and reports whether it is
 * mandatory and holds non-blank text.
 */
package obvatia.swing;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

/** A wrapping text area with a maximum length and a mandatory flag. */
public class JABSTextArea extends JTextArea implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	private final MaxLengthFilter filter = new MaxLengthFilter();
	private boolean notNull;

	public JABSTextArea() {
		setLineWrap(true);
		setWrapStyleWord(true);
		((AbstractDocument) getDocument()).setDocumentFilter(filter);
	}

	public void setNoOfChars(int noOfChars) {
		// The new limit applies only to later edits; text already present is not cut.
		filter.maxChars = noOfChars;
	}

	public int getNoOfChars() {
		return filter.maxChars;
	}

	public void clearField() {
		setText("");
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
		return getText() != null && !getText().trim().isEmpty();
	}
}
