package obvatia.bl;

import java.io.Serializable;

import obvatia.bl.customer.Language;

/** A description in one language, with the row state flag of its database row. */
public class DescriptionObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private char dbFlag;
	private Language language;
	private String description;

	public DescriptionObject(char dbFlag, Language language, String description) {
		this.dbFlag = dbFlag;
		this.language = language;
		this.description = description;
	}

	public Language getLanguage() {
		return language;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		// Shows only the description, so Swing lists and combo boxes display that. It is null when
		// constructed with null.
		return description;
	}
}
