package obvatia.forms.customer;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.WorkOrder;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSDateField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ExceptionHandler;

/**
 * A date field that knows the delivery calendar of a customer (its linen delivery weekdays). With
 * stop checking on, a date already entered moves to the customer's next delivery day when the
 * customer is set (stops are checked only with a distribution point, unless
 * setCheckStopsWithoutDistributionPoint is on). The department, business-unit and visit-day options
 * are taken but not applied.
 */
public class JABSDateFieldDelivery extends JABSDateField {

	private static final long serialVersionUID = 1L;

	private long customerID = -1;
	private long distributionPointID = -1;
	private boolean checkStops;
	private boolean checkStopsWithoutDistributionPoint;
	/** The delivery weekdays of the customer (1 = Monday); empty when no customer or none set. */
	private transient List<Integer> deliveryDays = new ArrayList<>();

	public void setCheckStops(boolean checkStops) {
		this.checkStops = checkStops;
	}

	public void setCheckStopsWithoutDistributionPoint(boolean checkStopsWithoutDistributionPoint) {
		this.checkStopsWithoutDistributionPoint = checkStopsWithoutDistributionPoint;
	}

	public void setCheckDepartment(boolean checkDepartment) {
	}

	public void setOnlyDepartmentDays(boolean onlyDepartmentDays) {
	}

	public void setGarmentVisitDaysOnly(boolean garmentVisitDaysOnly) {
	}

	public void setProcessingBusinessUnitID(long processingBusinessUnitID) {
	}

	public void setDepartmentID(long departmentID) {
	}

	public void setDistributionPointID(long distributionPointID) {
		this.distributionPointID = distributionPointID;
	}

	/** Clears the calendar context: no customer, department or distribution point. */
	public void resetCustomerDepartmentAndDistributionPoint() {
		customerID = -1;
		distributionPointID = -1;
		// An empty calendar makes every day a delivery day.
		deliveryDays = new ArrayList<>();
	}

	/** Sets the customer (-1 none) and loads its calendar; see the class comment for the date move. */
	public void setCustomerID(long customerID) {
		this.customerID = customerID;
		// The calendar must be loaded before the entered date is checked against it.
		initializeDeliveryCalendarCache();
		Date date = getSQLDate();
		// The date moves only with stop checking on, only with a distribution point or the
		// override, and only when a date is entered.
		if (checkStops && (distributionPointID > 0 || checkStopsWithoutDistributionPoint) && date != null && !isDeliveryDay(date))
			setDate(getNextDeliveryDay(date));
	}

	/** Reloads the delivery weekdays of the customer. */
	public void initializeDeliveryCalendarCache() {
		deliveryDays = new ArrayList<>();
		// A customer ID of 0 or below leaves the calendar empty.
		if (customerID <= 0)
			return;
		try {
			Customer customer = ProxyAppServer.getInstance().getCustomerMgr().getCustomerInfo(customerID);
			deliveryDays = customer.getLinenDeliveryDays();
		} catch (Exception e) {
			// On a server error the calendar stays empty, so every day counts.
			ExceptionHandler.handle(e);
		}
	}

	/** Whether the customer is delivered on that weekday (every day when its calendar is unknown). */
	public boolean isDeliveryDay(Date date) {
		// Uses the ISO weekday: Monday is 1, Sunday is 7, so a Wednesday looks up 3.
		return deliveryDays.isEmpty() || deliveryDays.contains(date.toLocalDate().getDayOfWeek().getValue());
	}

	/** The date itself when it is a delivery day, else the next one. */
	public Date getNextDeliveryDay(Date date) {
		Date d = date;
		// Takes at most seven steps. With days {1} only, a Wednesday moves 5 days to the Monday.
		// With no day within 1-7 the result is the date a week later.
		for (int i = 0; i < 7 && !isDeliveryDay(d); i++)
			d = ABSDateUtils.getDatePlusDays(d, 1);
		return d;
	}

	/** Whether the entered date is a delivery (and visit) day of the customer. */
	public boolean isDeliveryAndVisitDay() {
		Date date = getSQLDate();
		// No date entered gives false. Only the delivery day is checked.
		return date != null && isDeliveryDay(date);
	}

	/** Whether an open work order of the customer (a move-in of new garments) is dated on that day. */
	public boolean isDayWithMoveIn(Date date) {
		if (customerID <= 0 || date == null)
			return false;
		try {
			// All work orders are loaded and filtered here. Closed orders and orders without a
			// customer never count, and only the date part is compared.
			for (WorkOrder wo : ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, WorkOrder.class)) {
				if (!wo.isClosed() && wo.getCustomer() != null && wo.getCustomer().getID() == customerID && wo.getOrderDate() != null
						&& ABSDateUtils.compareSQLDates(wo.getOrderDate(), date) == 0)
					return true;
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		return false;
	}
}
