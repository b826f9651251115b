package obvatia.swing;

/**
 * A data-entry component of a presentation object. A mandatory field that is not filled stops
 * {@link JABSPresentationObject#validateObject()}.
 */
public interface ABSDataEntryField {

	void setNotNull(boolean notNull);

	default boolean isNotNull() {
		return false;
	}

	default boolean isFilled() {
		return true;
	}
}
