package obvatia.forms.garment;

import obvatia.bl.garment.LabelLayout;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo box of the label layouts of one layout type (2 = name label layouts).
 */
public class LabelLayoutComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	private final int layoutType;

	/**
	 * The new combo is empty; createComboBox also loads it.
	 */
	protected LabelLayoutComboBox(int layoutType) {
		this.layoutType = layoutType;
	}

	/** A combo filled with the layouts of that type from the server. */
	public static LabelLayoutComboBox createComboBox(int layoutType) {
		LabelLayoutComboBox combo = new LabelLayoutComboBox(layoutType);
		combo.refresh();
		return combo;
	}

	/** Reloads the layouts of the type; nothing is selected afterwards. */
	public void refresh() {
		removeAllItems();
		try {
			SelectionCriteria sc = new SelectionCriteria();
			// Only layouts whose layoutType equals this combo's type are loaded.
			sc.addCondition("layoutType", SelectionCriteria.EQUAL, Integer.valueOf(layoutType), 9);
			for (LabelLayout layout : ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, LabelLayout.class))
				addItem(layout);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// The selection is cleared so that no layout looks chosen until setDefaultLabelLayout runs
		// or the user picks one.
		setSelectedItem(null);
	}

	/** Selects the default layout of the type (the first one when none is marked default). */
	public void setDefaultLabelLayout() {
		Object first = null;
		for (int i = 0; i < getItemCount(); i++) {
			LabelLayout layout = (LabelLayout) getItemAt(i);
			if (first == null)
				first = layout;
			if (layout.isDefaultLayout()) {
				setSelectedItem(layout);
				return;
			}
		}
		// When the list is empty, first stays null and the selection is cleared.
		setSelectedItem(first);
	}
}
