package obvatia.swing;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/** A text field with a maximum length and a mandatory flag; it can keep a secret value behind a masked text. */
public class JABSStringTextField extends JTextField implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	/**
	 * Each field has its own filter; setNoOfChars changes only that field's limit.
	 */
	private final MaxLengthFilter filter = new MaxLengthFilter();
	private boolean notNull;
	private String savedSecretValue;

	public JABSStringTextField() {
		((AbstractDocument) getDocument()).setDocumentFilter(filter);
	}

	public void setNoOfChars(int noOfChars) {
		filter.maxChars = noOfChars;
	}

	/** The real value of a field whose text is masked (e.g. a secret employee number). */
	public void setSavedSecretValue(String value) {
		savedSecretValue = value;
	}

	public String getSavedSecretValue() {
		return savedSecretValue;
	}

	public void clearField() {
		setText("");
		// The secret is cleared together with the text, so an old value cannot outlive a cleared
		// field.
		savedSecretValue = null;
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
		// Whitespace-only text counts as empty. Only the visible text is checked, never the saved
		// secret value.
		return getText() != null && !getText().trim().isEmpty();
	}
}
