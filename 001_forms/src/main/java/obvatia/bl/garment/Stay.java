package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.Translations;
import obvatia.bl.customer.Language;

/**
 * A stay: the state or place a garment or container is in (at the customer, soiled in, in the plant, ...).
 */
public class Stay extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/** Stay of a residential item sorted out (outscanned) to its client. */
	public static final int OUTSCANNED = 60;
	/** Stay of an item reported missing: the only stay in which its label may be cleared. */
	public static final int MISSING = 90;

	private int stayNr;
	private String description;
	private String translations;

	public Stay() {
	}

	public int getStayNr() {
		return stayNr;
	}

	/** The description in that language, or the plain one when it has no translation. */
	public String getDescription(Language language) {
		String text = Translations.lookup(translations, language);
		return text != null ? text : description;
	}
}
