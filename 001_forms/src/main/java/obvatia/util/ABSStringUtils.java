package obvatia.util;

import java.awt.Color;

/** String helpers. */
public class ABSStringUtils {

	/**
	 * The array index is the setting's number, so new charsets may only be appended.
	 */
	private static final String[] CHARSETS = { "ISO-8859-1", "UTF-8", "windows-1252", "US-ASCII", "UTF-16" };

	private ABSStringUtils() {
	}

	/**
	 * The charset named by the value of the EXPORTCHARSET setting (0 ISO-8859-1, 1 UTF-8,
	 * 2 windows-1252, 3 US-ASCII, 4 UTF-16); "-1" when the value is unknown (use the default).
	 */
	public static String getCharsetForSystemSetting(int setting) {
		// A setting of 5 or -2 falls outside the array and gives "-1".
		return setting >= 0 && setting < CHARSETS.length ? CHARSETS[setting] : "-1";
	}

	/** A colour from a hexadecimal value such as "FF0000" or "#FF0000"; null when it is not one. */
	public static Color getColorFromHexaValue(String hex) {
		if (hex == null || hex.trim().isEmpty())
			return null;
		String h = hex.trim();
		// Only one leading "#" is stripped.
		if (h.startsWith("#"))
			h = h.substring(1);
		try {
			// Color keeps the low 24 bits, so "-1" gives white. "FFFFFFFF" overflows int and gives
			// null.
			return new Color(Integer.parseInt(h, 16));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
