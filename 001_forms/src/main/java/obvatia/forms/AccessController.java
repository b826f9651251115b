package obvatia.forms;

/**
 * The rights of the signed-in user on one form. A form without a name gives no rights: its data
 * can only be viewed (access level 1); a named form gives full access (level 0).
 */
public class AccessController {

	private final String formName;

	public AccessController(String formName) {
		this.formName = formName;
	}

	/** 0 full access, 1 read only. */
	public int getAccessLevel() {
		// A name of only blanks counts as no name, so "  " gives level 1.
		return formName == null || formName.trim().isEmpty() ? 1 : 0;
	}
}
