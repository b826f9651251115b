package obvatia.forms.delivery;

import java.util.List;

import javax.swing.JComboBox;

import obvatia.bl.billing.RouteControl;
import obvatia.swing.ABSDataEntryField;

/**
 * Combo box of routes; filled with {@link RouteControl} entries (a route on a date).
 */
public class RouteComboBox extends JComboBox<Object> implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	private boolean notNull;

	public static RouteComboBox createComboBox() {
		RouteComboBox combo = new RouteComboBox();
		combo.setSelectedItem(null);
		return combo;
	}

	/** Replaces the items with the given route controls; nothing is selected afterwards. */
	public void refreshForUseWithRouteControlObjects(List<RouteControl> routeControls) {
		removeAllItems();
		if (routeControls != null) {
			for (RouteControl rc : routeControls)
				addItem(rc);
		}
		setSelectedItem(null);
	}

	/** Clears the selection. */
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
