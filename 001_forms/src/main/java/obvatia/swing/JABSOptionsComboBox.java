package obvatia.swing;

import javax.swing.JComboBox;

/** A combo box of numbered options (value and text), e.g. made by {@link ABSRBBtnGroupModel#createComboBox(boolean)}. */
public class JABSOptionsComboBox extends JComboBox<JABSOptionsComboBox.Option> implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	private boolean notNull;

	/** One option: its value and its text. */
	public static class Option {
		private final int value;
		private final String text;

		public Option(int value, String text) {
			this.value = value;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public JABSOptionsComboBox() {
	}

	public void addOption(int value, String text) {
		addItem(new Option(value, text));
	}

	/** Selects the option with this value (none when there is no such option). */
	public void setSelectedOption(int value) {
		for (int i = 0; i < getItemCount(); i++) {
			// With duplicate values the first matching option wins.
			if (getItemAt(i).value == value) {
				setSelectedIndex(i);
				return;
			}
		}
		// An unknown value clears the selection, so getSelectedOption then returns -1.
		setSelectedIndex(-1);
	}

	/** The value of the selected option, or -1. */
	public int getSelectedOption() {
		Object o = getSelectedItem();
		// -1 stands for no selection, so an option whose value is -1 reads as not filled.
		return o instanceof Option ? ((Option) o).value : -1;
	}

	public void clearField() {
		setSelectedIndex(-1);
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
		// An option with value -1 therefore fails a mandatory check.
		return getSelectedOption() != -1;
	}
}
