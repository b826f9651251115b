/*
 * Delivery route with a number, description, owning business unit and spare-route flag. toString
 * shows the number and description, so 12 and "North" give "12 North".
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

/** A delivery route. */
public class Route extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int routeNumber;
	private String description;
	private BusinessUnit businessUnit;
	private boolean spareRoute;
	/**
	 * Routes start active, and this class has no setter to change that.
	 */
	private boolean active = true;

	public Route() {
	}

	public int getRouteNumber() {
		return routeNumber;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSpareRoute() {
		return spareRoute;
	}

	@Override
	public String toString() {
		return routeNumber + " " + description;
	}
}
