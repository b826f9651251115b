package obvatia.proxy;

/*
 * STAND-IN for the application server's BillingMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.customer.Customer;
import obvatia.dto.invgen.CreditFlowDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class BillingMgr extends AbstractMgr {

	BillingMgr(ServerStore store) {
		super(store);
	}

	/** Get-all; asked for SpecialCharge it answers the general special charges only, not the customer ones. */
	@Override
	public <T> ArrayList<T> genericGetAll(SelectionCriteria sc, Class<T> cls) throws ServerArchipelException {
		ArrayList<T> result = super.genericGetAll(sc, cls);
		if (cls == SpecialCharge.class)
			result.removeIf(po -> po.getClass() != SpecialCharge.class);
		return result;
	}

	/**
	 * The first day (epoch millis) from today on on which a credit for the customer can be delivered:
	 * the first open route control of the plant, else the next linen delivery day of the customer,
	 * else today.
	 */
	public long getNextAvailableDateToBeCredited(long plantID, long customerID, boolean houseRouteOnly)
			throws ServerArchipelException {
		List<RouteControl> controls = DeliveryMgr.openRouteControlsForCredit(store, plantID, customerID, houseRouteOnly);
		if (!controls.isEmpty())
			return controls.get(0).getRouteDate().getTime();
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		List<Integer> deliveryDays = genericLoad(customerID, Customer.class).getLinenDeliveryDays();
		for (int i = 0; i < 7 && !deliveryDays.isEmpty(); i++) {
			int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			if (deliveryDays.contains(weekday))
				break;
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return day.getTimeInMillis();
	}

	/** The special charges of the customer. */
	public List<CustomerSpecialCharge> refreshAllSpecialCharges(long customerID) throws ServerArchipelException {
		return genericLoad(customerID, Customer.class).getAllSpecialCharges();
	}

	/** Removes the special charge from the customer. */
	public void deleteCustomerSpecialCharge(long customerID, long specialChargeID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		if (!customer.getAllSpecialCharges().removeIf(sc -> sc.getID() == specialChargeID))
			throw new ServerArchipelException("The record no longer exists: CustomerSpecialCharge " + specialChargeID);
		genericUpdate(customer);
	}

	/** The active special charges that special charge control allows to be added to customers. */
	public ArrayList<SpecialCharge> getAllSpecialChargesForSpecialChargeControl(long customerID) throws ServerArchipelException {
		genericLoad(customerID, Customer.class);
		ArrayList<SpecialCharge> result = new ArrayList<>();
		for (SpecialCharge sc : genericGetAll(null, SpecialCharge.class)) {
			if (sc.isActive() && sc.isSpecialChargeControl())
				result.add(sc);
		}
		return result;
	}

	/**
	 * Whether the special charge has a special invoice line type (that one, or any when the type ID is -1).
	 */
	public boolean hasSpecialInvoiceLineType(long invoiceLineTypeID, long specialChargeID) throws ServerArchipelException {
		for (SpecialCharge sc : genericGetAll(null, SpecialCharge.class)) {
			if (sc.getID() == specialChargeID)
				return sc.getInvoiceLineTypeID() > 0 && (invoiceLineTypeID == -1 || sc.getInvoiceLineTypeID() == invoiceLineTypeID);
		}
		throw new ServerArchipelException("The record no longer exists: SpecialCharge " + specialChargeID);
	}

	/** Books the credit note of the flow's invoice on its route's day (else today). */
	public long creditInvoice(CreditFlowDTO flow) throws ServerArchipelException {
		InvoiceHeader note = genericLoad(flow.getOriginalInvoiceHeader().getID(), InvoiceHeader.class);
		RouteControl rc = flow.getRouteControl();
		note.toCreditNote(store.nextSequenceValue("SEQ_INVOICE"),
				rc != null ? rc.getRouteDate() : new java.sql.Date(System.currentTimeMillis()), flow.getCreditRemark(), flow.isSettleNow());
		return genericCreate(note);
	}
}
