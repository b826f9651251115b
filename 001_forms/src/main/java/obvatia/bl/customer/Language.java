package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A user or plant language; translateDescription tells whether it has its own translations. */
public class Language extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean translateDescription;

	public Language() {
	}

	public String getCode() {
		return code;
	}

	public boolean isTranslateDescription() {
		return translateDescription;
	}

	@Override
	public String toString() {
		// Shows the description alone, without the code; a null description makes toString return
		// null.
		return description;
	}
}
