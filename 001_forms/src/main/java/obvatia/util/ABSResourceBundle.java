package obvatia.util;

import java.util.ResourceBundle;

/**
 * Localised texts of a form or application, read from <code>baseName.properties</code> on the class path.
 */
public class ABSResourceBundle {

	private final ResourceBundle bundle;

	private ABSResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static ABSResourceBundle getBundle(String baseName) {
		// ResourceBundle throws MissingResourceException when the bundle is absent, and getString
		// does the same for an unknown key.
		return new ABSResourceBundle(ResourceBundle.getBundle(baseName));
	}

	public String getString(String key) {
		return bundle.getString(key);
	}
}
