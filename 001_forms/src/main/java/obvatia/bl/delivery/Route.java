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
	private boolean houseRoute;
	private boolean active = true;

	public Route() {
	}

	public Route(long id) {
		super(id);
	}

	public int getRouteNumber() {
		return routeNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public boolean isSpareRoute() {
		return spareRoute;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return routeNumber + " " + description;
	}
}
