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

	public ContainerType(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTranslations() {
		return translations;
	}

	public void setTranslations(String translations) {
		this.translations = translations;
	}

	/** The description in that language, or the plain one when it has no translation. */
	public String getDescription(Language language) {
		String text = Translations.lookup(translations, language);
		return text != null ? text : description;
	}
}
