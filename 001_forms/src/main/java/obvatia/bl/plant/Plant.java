/*
 * Laundry plant with a code, name and language. toString returns only the name, which is null when
 * no name is set.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

/** A plant (laundry site) with its language. */
public class Plant extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private Language language;

	public Plant() {
	}

	public String getName() {
		return name;
	}

	public Language getLanguage() {
		return language;
	}

	@Override
	public String toString() {
		return name;
	}
}
