package obvatia.swing;

/**
 * A data-entry component of a presentation object. A mandatory field that is not filled stops
 * {@link JABSPresentationObject#validateObject()}.
 */
public interface ABSDataEntryField {

	void setNotNull(boolean notNull);

	/** Empties the field (add mode opens on a clean form). */
	void clearField();

	/**
	 * A field that keeps these defaults is never mandatory and always counts as filled.
	 */
	default boolean isNotNull() {
		return false;
	}

	default boolean isFilled() {
		return true;
	}
}
