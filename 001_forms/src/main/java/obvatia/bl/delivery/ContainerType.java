package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.Translations;
import obvatia.bl.customer.Language;

/**
 * A type of container (exchange cart, trolley, box).
 */
public class ContainerType extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String translations;

	public ContainerType() {
	}

	/** The description in that language, or the plain one when it has no translation. */
	public String getDescription(Language language) {
		String text = Translations.lookup(translations, language);
		// Falls back to the plain description when the lookup yields null; that description may
		// itself be null.
		return text != null ? text : description;
	}
}
