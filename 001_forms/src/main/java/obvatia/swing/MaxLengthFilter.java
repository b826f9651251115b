/*
 * A DocumentFilter that shortens inserted or replacing text so the document never grows beyond
 * maxChars characters, with 0 or less meaning no limit.
 */
package obvatia.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Keeps a document at no more than a number of characters (0 = no limit). */
class MaxLengthFilter extends DocumentFilter {

	int maxChars;

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		String t = text == null ? "" : text;
		if (maxChars > 0) {
			// Replaced characters count as freed: with maxChars 10, length 8 and 2 selected, up to
			// 4 characters go in.
			int room = maxChars - (fb.getDocument().getLength() - length);
			if (room <= 0)
				t = "";
			else if (t.length() > room)
				t = t.substring(0, room);
		}
		super.replace(fb, offset, length, t, attrs);
	}
}
