package obvatia;

/** Static helpers of the desktop client. */
public class ABSClientUtils {

	private ABSClientUtils() {
	}

	/** True when the text is a number (integer or decimal). */
	public static boolean isNumber(String text) {
		if (text == null || text.trim().isEmpty())
			return false;
		try {
			Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
