package obvatia.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A decimal number field (point as separator). Leaving the field rounds the number to the fraction
 * digits and keeps it between the minimum and maximum.
 */
public class JABSRealTextField extends JTextField implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	/** Takes only digits, one point and a leading minus (e.g. "-" or "7." while typing), within the length. */
	private final MaxLengthFilter filter = new MaxLengthFilter() {
		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			String now = fb.getDocument().getText(0, fb.getDocument().getLength());
			// Tests the whole text as it would be after the edit, not just the inserted part. A
			// second point, a minus that is not leading, or a pasted "1.2.3" is dropped as a
			// whole. Partial input such as "-", "." or "" passes.
			if ((now.substring(0, offset) + (text == null ? "" : text) + now.substring(offset + length)).matches("-?\\d*\\.?\\d*"))
				super.replace(fb, offset, length, text, attrs);
		}
	};
	private boolean notNull;
	/**
	 * By default values are rounded to 2 fraction digits.
	 */
	private int fractionDigits = 2;
	private boolean fixedFractionDigits;
	/**
	 * A null bound means no limit on that side.
	 */
	private Double minValue;
	private Double maxValue;

	public JABSRealTextField() {
		setHorizontalAlignment(SwingConstants.RIGHT);
		((AbstractDocument) getDocument()).setDocumentFilter(filter);
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Clamping happens only when focus leaves the field; setDoubleValue rounds but
				// never clamps.
				formatValue();
			}
		});
	}

	public void setNoOfChars(int noOfChars) {
		filter.maxChars = noOfChars;
	}

	public void setFractionDigits(int fractionDigits) {
		this.fractionDigits = fractionDigits;
	}

	/** Always show all fraction digits (e.g. 12.0). */
	public void useFixedFractionDigits(boolean fixed) {
		this.fixedFractionDigits = fixed;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/** The number, or null when the text is empty or not a number. */
	public Double getDoubleValue() {
		try {
			// "-" and "." pass the filter but are not numbers, so they give null and the field
			// counts as not filled.
			return getText() == null || getText().trim().isEmpty() ? null : Double.valueOf(getText().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setDoubleValue(Double value) {
		setText(value == null ? "" : format(value));
	}

	private String format(double value) {
		// BigDecimal.valueOf uses the decimal text of the double, so with 2 digits 12.345 becomes
		// 12.35 under HALF_UP.
		BigDecimal bd = BigDecimal.valueOf(value).setScale(fractionDigits, RoundingMode.HALF_UP);
		// Fixed: 12 becomes "12.00". Otherwise 12.50 becomes "12.5". toPlainString keeps 100 as
		// "100" instead of the "1E+2" that stripTrailingZeros would print.
		return fixedFractionDigits ? bd.toPlainString() : bd.stripTrailingZeros().toPlainString();
	}

	private void formatValue() {
		Double v = getDoubleValue();
		// Text that is not a number is left as typed.
		if (v == null)
			return;
		double d = v;
		if (minValue != null && d < minValue)
			d = minValue;
		if (maxValue != null && d > maxValue)
			d = maxValue;
		setText(format(d));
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
		return getDoubleValue() != null;
	}
}
