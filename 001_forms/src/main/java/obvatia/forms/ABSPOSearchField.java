package obvatia.forms;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import obvatia.bl.PersistentObject;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

/**
 * A search field for business objects: the user types a code (number) or a part of the name and
 * presses Enter (or leaves the field); one match is selected, several are offered in a choice, and
 * opening the list shows the matches of the typed text. An action event is fired only when the user
 * selected an object, not when code sets one. The editor is a {@link JABSStringTextField}.
 */
public abstract class ABSPOSearchField extends JComboBox<Object> implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	/** Most objects the drop-down list shows. */
	private static final int MAX_LIST = 200;

	protected final JABSStringTextField txtEditor = new JABSStringTextField();
	private boolean notNull;
	private boolean searchable = true;
	private boolean showErrorMessage = true;
	/**
	 * True while code changes the list or the selection; fireActionEvent stays silent during that
	 * time.
	 */
	private boolean settingByCode;

	protected ABSPOSearchField() {
		setEditable(true);
		// The editor defined here is what turns typed text into an object.
		setEditor(new SearchEditor());
		addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Fills the list from the current text just before it opens.
				fillListWithMatches();
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/** The objects that match the typed text (all of them for an empty text), within the filters. */
	protected abstract List<? extends PersistentObject> search(String text);

	/** The object whose code is exactly this, within the filters; null when there is none. */
	public abstract PersistentObject getPersistentObjectForCode(String code);

	/** The text the editor shows for an object. */
	protected abstract String getCode(PersistentObject po);

	/** The typed text (subclasses that mask it give the real value). */
	protected String getEditorText() {
		// Null text counts as empty, and spaces around the code are ignored.
		return txtEditor.getText() == null ? "" : txtEditor.getText().trim();
	}

	public PersistentObject getPersistentObject() {
		Object o = getSelectedItem();
		// An empty editor counts as no object, even when an item is still selected.
		return o instanceof PersistentObject && !getEditorText().isEmpty() ? (PersistentObject) o : null;
	}

	/** Shows the object (null clears the field) without firing an action event. */
	public void setPersistentObject(PersistentObject po) {
		// Set before the changes, because removeAllItems and setSelectedItem can fire action
		// events.
		settingByCode = true;
		try {
			removeAllItems();
			if (po != null)
				addItem(po);
			setSelectedItem(po);
			// Also clears the text and result that SearchEditor remembers from its last lookup.
			getEditor().setItem(po);
		} finally {
			// Reset in finally, so a failure cannot leave action events silenced.
			settingByCode = false;
		}
	}

	public void clearField() {
		setPersistentObject(null);
	}

	@Override
	protected void fireActionEvent() {
		// Only selections made by the user reach the action listeners.
		if (!settingByCode)
			super.fireActionEvent();
	}

	/** false: only an exact code is looked up, the list offers nothing. */
	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	/** false: typing a code that is not found shows no message (the field is just cleared). */
	public void setShowErrorMessage(boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	/** The object for typed text: an exact code first, then the matches of the search. */
	private Object resolve(String text) {
		PersistentObject exact = getPersistentObjectForCode(text);
		// With search off, only the exact code counts; a miss warns and returns null.
		if (exact != null || !searchable)
			return notFound(exact, text);
		List<? extends PersistentObject> matches = search(text);
		// Zero or one match needs no choice: one match is taken, and none gives a warning.
		if (matches.size() <= 1)
			return notFound(matches.isEmpty() ? null : matches.get(0), text);
		// Several matches with no screen: nothing is chosen and no warning is shown.
		if (GraphicsEnvironment.isHeadless())
			return null;
		ABSResourceBundle res = ABSResourceBundle.getBundle("SearchField_Res");
		// Cancelling the choice returns null.
		return JOptionPane.showInputDialog(this, res.getString("msgChooseOne"), res.getString("titleChoose"),
				JOptionPane.QUESTION_MESSAGE, null, matches.toArray(), matches.get(0));
	}

	private Object notFound(PersistentObject found, String text) {
		// Warns only on a miss, when messages are on and a screen exists. The found object is
		// returned either way.
		if (found == null && showErrorMessage && !GraphicsEnvironment.isHeadless()) {
			ABSResourceBundle res = ABSResourceBundle.getBundle("SearchField_Res");
			JOptionPane.showMessageDialog(this, res.getString("msgNotFound") + " " + text, res.getString("msgWarning"),
					JOptionPane.WARNING_MESSAGE);
		}
		return found;
	}

	/** Puts the matches of the typed text into the list, keeping the selection and the text. */
	private void fillListWithMatches() {
		if (!searchable)
			return;
		String typed = txtEditor.getText();
		Object selected = getSelectedItem();
		// When the text is the selected object's own code, every object is listed; otherwise only
		// the matches of the text.
		boolean typedOther = !(selected instanceof PersistentObject) || !getEditorText().equals(getCode((PersistentObject) selected));
		List<? extends PersistentObject> matches = search(typedOther ? getEditorText() : "");
		settingByCode = true;
		try {
			removeAllItems();
			// At most MAX_LIST items are listed. For example, 350 matches show the first 200.
			for (int i = 0; i < matches.size() && i < MAX_LIST; i++)
				addItem(matches.get(i));
			// The selection stays in the list even when it is not a match or lies past the limit,
			// so it remains selectable.
			if (selected instanceof PersistentObject && !matches.contains(selected))
				addItem(selected);
			setSelectedItem(selected instanceof PersistentObject ? selected : null);
			// Restored last, after the list changes that can reset the editor text.
			txtEditor.setText(typed);
		} finally {
			settingByCode = false;
		}
	}

	@Override
	public boolean isFilled() {
		return getPersistentObject() != null;
	}

	@Override
	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	/** The editor: typed text resolves to an object when the combo asks for the item. */
	private class SearchEditor implements ComboBoxEditor {

		/** The last typed text and what it resolved to (focus loss and Enter both ask for the item). */
		private String lastText;
		private Object lastFound;

		@Override
		public Component getEditorComponent() {
			return txtEditor;
		}

		@Override
		public void setItem(Object item) {
			lastText = null;
			lastFound = null;
			txtEditor.setText(item instanceof PersistentObject ? getCode((PersistentObject) item) : "");
		}

		@Override
		public Object getItem() {
			String text = getEditorText();
			Object selected = getSelectedItem();
			// The text equals the selected object's code, so no lookup is done and the selection
			// stands.
			if (selected instanceof PersistentObject && text.equals(getCode((PersistentObject) selected)))
				return selected;
			if (text.isEmpty())
				return null;
			// The same text as the last lookup reuses its result, so there is no second search or
			// warning.
			if (text.equals(lastText))
				return lastFound;
			lastText = text;
			// Cleared before resolve, so if the lookup throws, this same text later gives null.
			lastFound = null;
			Object found = resolve(text);
			lastFound = found;
			if (found == null)
				setItem(null); // a miss is not kept: the same text typed again is looked up again
			return found;
		}

		@Override
		public void selectAll() {
			txtEditor.selectAll();
		}

		@Override
		public void addActionListener(ActionListener l) {
			txtEditor.addActionListener(l);
		}

		@Override
		public void removeActionListener(ActionListener l) {
			txtEditor.removeActionListener(l);
		}
	}
}
