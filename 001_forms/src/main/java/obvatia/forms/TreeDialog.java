package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ExceptionHandler;

/**
 * One node of a tree form: a title and the presentation object shown when the node is chosen. It
 * is the data-entry form of that presentation object, so {@link #actionSave()} validates, maps and
 * saves it ({@code create()} in add/duplicate mode, {@code store()} otherwise).
 */
public class TreeDialog<T extends PersistentObject> implements DataEntryFormIC {

	private final String title;
	private JABSPresentationObject<T> presentationObject;
	private PersistentObject parentObject;

	public TreeDialog(String title, JABSPresentationObject<T> presentationObject) {
		this.title = title;
		// Goes through the setter so the presentation object gets this node as its data-entry
		// form.
		setPresentationObject(presentationObject);
	}

	public JABSPresentationObject<T> getPresentationObject() {
		return presentationObject;
	}

	public void setPresentationObject(JABSPresentationObject<T> presentationObject) {
		this.presentationObject = presentationObject;
		presentationObject.setParentDataEntryForm(this);
		// A parent object set earlier is passed on to a presentation object that replaces the old
		// one.
		if (parentObject != null)
			presentationObject.setParentObject(parentObject);
	}

	@Override
	public void setParentObject(PersistentObject parentObject) {
		this.parentObject = parentObject;
		if (presentationObject != null)
			presentationObject.setParentObject(parentObject);
	}

	/** Shows the current object of the presentation object in a mode (the caller is not used). */
	@Override
	public void actionOpen(int mode, JABSTablePanel caller) throws Exception {
		// Read only in view mode or when the form's access level is 1.
		boolean readOnly = mode == JABSPresentationObject.MODE_VIEW || presentationObject.getAccessLevel() == 1;
		presentationObject.setMode(mode);
		presentationObject.setEnabled(!readOnly);
		// The current object is reloaded so the screen shows it in the new mode.
		presentationObject.setCurrentObject(presentationObject.getCurrentObject());
		// Disabled again after loading, so a read-only form always ends up disabled.
		if (readOnly)
			presentationObject.setEnabled(false);
	}

	@Override
	public void actionSave() {
		save();
	}

	/** Validates, maps the screen to the object and saves it; false when that did not work. */
	public boolean save() {
		// A missing or invalid form returns false, and nothing is saved.
		if (presentationObject == null || !presentationObject.isValidObject())
			return false;
		try {
			// The screen is mapped into the object before create or store.
			presentationObject.updateCurrentObject();
			if (presentationObject.isAddMode() || presentationObject.isDuplicateMode()) {
				presentationObject.create();
				// Once created, the object exists, so the next save stores it instead of creating
				// it again.
				presentationObject.setMode(JABSPresentationObject.MODE_MODIFY);
			} else {
				presentationObject.store();
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			// On failure the changed flag stays set, so unsaved edits are still marked.
			return false;
		}
		presentationObject.setSomethingChanged(false);
		return true;
	}

	@Override
	public boolean actionDestroy() {
		if (presentationObject != null)
			presentationObject.actionDestroy();
		return true;
	}

	@Override
	public String toString() {
		return title;
	}
}
