package obvatia.swing;

import obvatia.bl.PersistentObject;

/**
 * A form (dialog) that hosts a presentation object: it opens it for a grid in a mode, saves it and
 * releases it.
 */
public interface DataEntryFormIC {

	/** Parent business object (e.g. the customer of a child grid) handed to the presentation object. */
	void setParentObject(PersistentObject parentObject);

	/** Opens the form in a mode (1 add, 2 modify, 3 view, 4 duplicate) for the calling grid (may be null). */
	void actionOpen(int mode, JABSTablePanel caller) throws Exception;

	/** Validates, maps the screen to the object and saves it through the server. */
	void actionSave();

	/** Disposes the form and its presentation object. */
	boolean actionDestroy();
}
