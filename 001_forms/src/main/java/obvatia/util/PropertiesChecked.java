package obvatia.util;

import java.util.Properties;

/** Properties whose look-ups can report a missing key to the log. */
public class PropertiesChecked extends Properties {

	private static final long serialVersionUID = 1L;

	public PropertiesChecked(Properties defaults) {
		super(defaults);
	}

	/** The value, or null; a missing key is logged when {@code reportIfMissing}. */
	public String getProperty(String key, boolean reportIfMissing) {
		// This lookup also searches the defaults given to the constructor, so only a key missing
		// from both is logged.
		String value = getProperty(key);
		if (value == null && reportIfMissing)
			ExceptionHandler.addToLog("Property missing in absclient.properties: " + key);
		return value;
	}

	/** The value, or the default; a missing key is logged when {@code reportIfMissing}. */
	public String getProperty(String key, String defaultValue, boolean reportIfMissing) {
		String value = getProperty(key, reportIfMissing);
		// An empty string counts as present. Only null is replaced by the default.
		return value != null ? value : defaultValue;
	}
}
