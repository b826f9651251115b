/*
 * Links a route to a date and a plant with a closed flag; all fields are read-only here.
 */
package obvatia.bl.billing;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;

/** A route on a date (route control entry). */
public class RouteControl extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Route route;
	private Date routeDate;
	private long plantID;
	private boolean closed;

	public RouteControl() {
	}

	public Route getRoute() {
		return route;
	}

	public Date getRouteDate() {
		return routeDate;
	}

	public long getPlantID() {
		return plantID;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public String toString() {
		// String.valueOf turns a missing route into the text "null" instead of throwing; the
		// java.sql.Date prints as yyyy-mm-dd.
		return String.valueOf(route) + " " + routeDate;
	}
}
