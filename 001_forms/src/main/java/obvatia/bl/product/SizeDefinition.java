package obvatia.bl.product;

import obvatia.bl.DescriptionObject;
import obvatia.bl.Translations;
import obvatia.bl.customer.Language;
import obvatia.bl.PersistentObject;

/**
 * A size that a product is made in.
 */
public class SizeDefinition extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String translations;

	public SizeDefinition() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/** The description in that language, or the plain one when it has no translation. */
	public DescriptionObject getDescription(Language language) {
		String text = Translations.lookup(translations, language);
		// Always returns a DescriptionObject, using the plain description when there is no
		// translation.
		return new DescriptionObject(' ', language, text != null ? text : description);
	}

	@Override
	public String toString() {
		// Code "XL" with description "Extra large" prints "XL Extra large".
		return code + " " + description;
	}
}
