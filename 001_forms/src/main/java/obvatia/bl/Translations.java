package obvatia.bl;

import obvatia.bl.customer.Language;

/**
 * Looks up a translated text in a list of the form "code=text;code=text" keyed by language code.
 */
public final class Translations {

	private Translations() {
	}

	/** The text for the language, or null when the list has none for it. */
	public static String lookup(String translations, Language language) {
		if (translations == null || language == null || language.getCode() == null)
			return null;
		// Example: "en=Yes;de=Ja" with code "DE" gives "Ja". The first matching entry wins, and
		// the text is returned untrimmed.
		for (String entry : translations.split(";")) {
			int eq = entry.indexOf('=');
			// eq > 0 skips entries with no key or no '='. Codes are compared trimmed and ignoring
			// case.
			if (eq > 0 && entry.substring(0, eq).trim().equalsIgnoreCase(String.valueOf(language.getCode()).trim()))
				return entry.substring(eq + 1);
		}
		return null;
	}
}
