package obvatia.forms.delivery;

import java.util.List;

import obvatia.bl.billing.RouteControl;
import obvatia.forms.ABSPOComboBox;

/**
 * Combo box of routes; filled with {@link RouteControl} entries (a route on a date).
 */
public class RouteComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	public static RouteComboBox createComboBox() {
		RouteComboBox combo = new RouteComboBox();
		// Nothing is preselected.
		combo.setSelectedItem(null);
		return combo;
	}

	/** Replaces the items with the given route controls; nothing is selected afterwards. */
	public void refreshForUseWithRouteControlObjects(List<RouteControl> routeControls) {
		removeAllItems();
		// A null list leaves the combo empty.
		if (routeControls != null) {
			for (RouteControl rc : routeControls)
				addItem(rc);
		}
		// Cleared after adding, so that no route control stays selected.
		setSelectedItem(null);
	}
}
