package obvatia.swing;

import javax.swing.JTextField;

/** A read-only text display, e.g. "code - description". */
public class JABSRedisplayField extends JTextField {

	private static final long serialVersionUID = 1L;

	public JABSRedisplayField() {
		setEditable(false);
	}

	/** Shows "code - description" (either part may be empty). */
	public void setText(String code, String description) {
		String c = code == null ? "" : code;
		String d = description == null ? "" : description;
		// ("A1", "Box") gives "A1 - Box"; ("", "Box") gives "Box"; null counts as empty.
		setText(c.isEmpty() || d.isEmpty() ? c + d : c + " - " + d);
	}
}
