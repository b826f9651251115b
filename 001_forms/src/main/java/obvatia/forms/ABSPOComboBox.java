package obvatia.forms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import obvatia.bl.PersistentObject;
import obvatia.swing.ABSDataEntryField;

/**
 * Combo box of business objects, shared by the list combos of the forms: mandatory flag, clearing,
 * reloading with the selection kept, and objects that are not in the loaded list (an inactive user,
 * a person of another customer) added on demand and shown highlighted.
 */
public class ABSPOComboBox extends JComboBox<Object> implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	private boolean notNull;
	private boolean autoSelectFirstRow = true;
	private boolean highlightUnavailableObject;
	private boolean highlightInList;
	private final List<Object> extraObjects = new ArrayList<>();
	private String typedPrefix = "";
	private long lastKeyTime;

	public ABSPOComboBox() {
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// A null value shows as a single space and is never passed to getDisplayText.
				Component c = super.getListCellRendererComponent(list, value == null ? " " : getDisplayText(value), index, isSelected, cellHasFocus);
				// Index -1 is the closed box's own cell. Unavailable items are always marked
				// there, and in the drop-down list only when highlightInList is set.
				boolean unavailable = highlightUnavailableObject && value != null && isUnavailable(value) && (index < 0 || highlightInList);
				if (unavailable) {
					c.setForeground(Color.RED);
					c.setFont(c.getFont().deriveFont(Font.ITALIC));
				}
				return c;
			}
		});
	}

	/** The text shown for an item. */
	protected String getDisplayText(Object item) {
		return String.valueOf(item);
	}

	/** Whether the item is shown as unavailable: by default an object added through refreshExtraObjectAndSelect. */
	protected boolean isUnavailable(Object item) {
		return extraObjects.contains(item);
	}

	/** Replaces the items; the selected object stays selected when it is still there. */
	public void setItems(Collection<?> items) {
		// Read before removeAllItems, which clears the selection.
		Object selected = getSelectedItem();
		removeAllItems();
		// Extras go with the old items, so an item that is reloaded into the list is no longer
		// marked.
		extraObjects.clear();
		if (items != null) {
			for (Object o : items)
				addItem(o);
		}
		// For example, a reload without the selected user picks row 0, or nothing at all when
		// autoSelectFirstRow is off.
		if (selected != null && indexOf(selected) >= 0)
			setSelectedItem(selected);
		else if (autoSelectFirstRow && getItemCount() > 0)
			setSelectedIndex(0);
		else
			setSelectedItem(null);
	}

	/** The index of the item equal to o (business objects are equal by ID), or -1. */
	public int indexOf(Object o) {
		for (int i = 0; i < getItemCount(); i++) {
			// Uses equals, not ==, so a reloaded instance equal to the old one still matches.
			if (getItemAt(i) != null && getItemAt(i).equals(o))
				return i;
		}
		return -1;
	}

	/** Selects the item equal to the object (the list's own instance); null or an unknown object clears it. */
	@Override
	public void setSelectedItem(Object anObject) {
		int i = anObject == null ? -1 : indexOf(anObject);
		// Unknown objects become null, so the box never selects an item that is not in its list.
		super.setSelectedItem(i >= 0 ? getItemAt(i) : null);
	}

	/** Adds the object to the list when it is not in it, then selects it; null clears the selection. */
	public void refreshExtraObjectAndSelect(PersistentObject po) {
		if (po == null) {
			clearField();
			return;
		}
		// Added only once; a second call with an equal object just selects it.
		if (indexOf(po) < 0) {
			// Recorded before addItem, so the item is marked from the first time it is drawn.
			extraObjects.add(po);
			addItem(po);
		}
		setSelectedItem(po);
	}

	/** Shows objects that are not part of the loaded list in red; inList also in the drop-down list. */
	public void setHighlightUnavailableObject(boolean highlight, boolean inList) {
		highlightUnavailableObject = highlight;
		highlightInList = inList;
		// Repaints so the new colours show without waiting for a new selection.
		repaint();
	}

	public void setAutoSelectFirstRow(boolean autoSelectFirstRow) {
		this.autoSelectFirstRow = autoSelectFirstRow;
	}

	/** Typing selects the first item whose text starts with the characters typed in a row. */
	public void setTypeAheadSearch(boolean typeAhead) {
		if (!typeAhead) {
			// Goes back to Swing's default key selection.
			setKeySelectionManager(createDefaultKeySelectionManager());
			return;
		}
		setKeySelectionManager((key, model) -> {
			long now = System.currentTimeMillis();
			// Keys more than 1000 ms apart start a new prefix. For example, "a" then "b" within a
			// second searches "ab", while a pause and then "c" searches "c".
			typedPrefix = (now - lastKeyTime > 1000 ? "" : typedPrefix) + Character.toLowerCase(key);
			lastKeyTime = now;
			for (int i = 0; i < model.getSize(); i++) {
				Object item = model.getElementAt(i);
				// Case-insensitive: both the typed prefix and the item text are lower-cased.
				if (item != null && getDisplayText(item).toLowerCase().startsWith(typedPrefix))
					return i;
			}
			// Returning -1 leaves the selection as it is.
			return -1;
		});
	}

	public void clearField() {
		setSelectedItem(null);
	}

	@Override
	public boolean isFilled() {
		return getSelectedItem() != null;
	}

	@Override
	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}
}
