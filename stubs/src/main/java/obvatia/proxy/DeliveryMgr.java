package obvatia.proxy;

/*
 * STAND-IN for the application server's DeliveryMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;

public class DeliveryMgr extends AbstractMgr {

	DeliveryMgr(ServerStore store) {
		super(store);
	}

	/**
	 * The open route controls of the plant on that date (epoch millis of the day) on which a credit for
	 * the customer can be delivered: only the customer's own (house) route when houseRouteOnly.
	 */
	public List<RouteControl> getAllRouteControlsForCreditInvoiceAutomatic(long plantID, long customerID, long date,
			boolean houseRouteOnly) throws ServerArchipelException {
		List<RouteControl> result = new ArrayList<>();
		java.sql.Date day = new java.sql.Date(date);
		for (RouteControl rc : openRouteControlsForCredit(store, plantID, customerID, houseRouteOnly)) {
			if (day.toString().equals(String.valueOf(rc.getRouteDate())))
				result.add(rc);
		}
		return result;
	}

	/** The open route controls of the plant for a customer's credit, from today on, in date order. */
	static List<RouteControl> openRouteControlsForCredit(ServerStore store, long plantID, long customerID,
			boolean houseRouteOnly) throws ServerArchipelException {
		Customer customer = store.get(Customer.class, customerID);
		if (customer == null)
			throw new ServerArchipelException("The record no longer exists: Customer " + customerID);
		String today = new java.sql.Date(System.currentTimeMillis()).toString();
		List<RouteControl> result = new ArrayList<>();
		for (RouteControl rc : store.getAll(RouteControl.class)) {
			if (rc.isClosed() || rc.getPlantID() != plantID || rc.getRoute() == null || rc.getRouteDate() == null
					|| rc.getRouteDate().toString().compareTo(today) < 0)
				continue;
			if (houseRouteOnly && (customer.getRoute() == null || customer.getRoute().getID() != rc.getRoute().getID()))
				continue;
			result.add(rc);
		}
		result.sort((a, b) -> a.getRouteDate().toString().compareTo(b.getRouteDate().toString()));
		return result;
	}

	// ---------------------------------------------------------------- exchange-cart packing (TS)

	/**
	 * The customers with packing notes of that type (1 = exchange-cart packing) that meet the
	 * criteria (DELIVERYDATE: the day; CUSTOMER_ID), restricted to one customer when customerID is
	 * not null: their number of exchange carts and how many of those are packed (note closed).
	 */
	public java.util.List<obvatia.dto.delivery.DTOCustomerPerExchangeCarts> getCustomersForDateExchangeCartDetails(
			obvatia.util.SelectionCriteria sc, Long packingNoteType, Long customerID) throws obvatia.exceptions.ServerArchipelException {
		java.util.Map<Long, obvatia.dto.delivery.DTOCustomerPerExchangeCarts> perCustomer = new java.util.LinkedHashMap<>();
		for (obvatia.bl.delivery.PackingNote note : packingNotes(sc, packingNoteType)) {
			if (note.getCustomer() == null || (customerID != null && note.getCustomer().getID() != customerID))
				continue;
			obvatia.dto.delivery.DTOCustomerPerExchangeCarts dto = perCustomer.get(note.getCustomer().getID());
			if (dto == null) {
				dto = new obvatia.dto.delivery.DTOCustomerPerExchangeCarts();
				dto.setCustomerID(note.getCustomer().getID());
				dto.setCustomerNumber(note.getCustomer().getNumber());
				dto.setCustomerName(note.getCustomer().getName());
				dto.setDeliveryDate(note.getDeliveryDate());
				perCustomer.put(note.getCustomer().getID(), dto);
			}
			dto.setNumberOfExchangeCarts(dto.getNumberOfExchangeCarts() + 1);
			if (note.isClosed())
				dto.setNumberOfPackedExchangeCarts(dto.getNumberOfPackedExchangeCarts() + 1);
		}
		java.util.List<obvatia.dto.delivery.DTOCustomerPerExchangeCarts> result = new java.util.ArrayList<>(perCustomer.values());
		result.sort(java.util.Comparator.comparingLong(obvatia.dto.delivery.DTOCustomerPerExchangeCarts::getCustomerNumber));
		return result;
	}

	/**
	 * The exchange carts of the packing notes of that type that meet the criteria (CUSTOMER_ID,
	 * DELIVERYDATE), by bar code.
	 */
	public java.util.List<obvatia.bl.delivery.ExchangeCart> getExchangeCartsForCustomerAndDay(obvatia.util.SelectionCriteria sc,
			Long packingNoteType) throws obvatia.exceptions.ServerArchipelException {
		java.util.List<obvatia.bl.delivery.ExchangeCart> carts = new java.util.ArrayList<>();
		for (obvatia.bl.delivery.PackingNote note : packingNotes(sc, packingNoteType)) {
			obvatia.bl.delivery.ExchangeCart cart = store.get(obvatia.bl.delivery.ExchangeCart.class, note.getExchangeCartID());
			if (cart != null && !carts.contains(cart))
				carts.add(cart);
		}
		carts.sort(java.util.Comparator.comparing(obvatia.bl.delivery.ExchangeCart::getPrimaryID,
				java.util.Comparator.nullsLast(Integer::compareTo)));
		return carts;
	}

	/** The packing note of that type of the exchange cart for the day, or null. */
	public obvatia.bl.delivery.PackingNote getPackingNoteForExchangeCart(long exchangeCartID, java.util.Date day,
			Long packingNoteType) throws obvatia.exceptions.ServerArchipelException {
		for (obvatia.bl.delivery.PackingNote note : store.getAll(obvatia.bl.delivery.PackingNote.class)) {
			if (note.getExchangeCartID() == exchangeCartID && sameDay(note.getDeliveryDate(), day)
					&& (packingNoteType == null || note.getType() == packingNoteType))
				return note;
		}
		return null;
	}

	/** The lines of the packing note. */
	public java.util.ArrayList<obvatia.bl.delivery.PackingNoteLine> getLinesForExchangeCartPacking(long packingNoteID)
			throws obvatia.exceptions.ServerArchipelException {
		java.util.ArrayList<obvatia.bl.delivery.PackingNoteLine> lines = new java.util.ArrayList<>();
		for (obvatia.bl.delivery.PackingNoteLine line : store.getAll(obvatia.bl.delivery.PackingNoteLine.class)) {
			if (line.getPackingNoteID() == packingNoteID)
				lines.add(line);
		}
		return lines;
	}

	/** Packing notes of that type (null = any) meeting DELIVERYDATE (same day), CUSTOMER_ID and plain field conditions. */
	private java.util.List<obvatia.bl.delivery.PackingNote> packingNotes(obvatia.util.SelectionCriteria sc, Long packingNoteType) {
		java.util.List<obvatia.bl.delivery.PackingNote> notes = new java.util.ArrayList<>();
		for (obvatia.bl.delivery.PackingNote note : store.getAll(obvatia.bl.delivery.PackingNote.class)) {
			if (packingNoteType != null && note.getType() != packingNoteType)
				continue;
			boolean ok = true;
			if (sc != null) {
				for (obvatia.util.SelectionCriteria.ConditionObject co : sc.getConditions()) {
					if ("DELIVERYDATE".equals(co.field))
						ok &= co.value instanceof java.util.Date && sameDay(note.getDeliveryDate(), (java.util.Date) co.value);
					else if ("CUSTOMER_ID".equals(co.field))
						ok &= note.getCustomer() != null && co.value != null && note.getCustomer().getID() == ((Number) co.value).longValue();
					else
						ok &= ServerStore.matches(note, co);
				}
			}
			if (ok)
				notes.add(note);
		}
		return notes;
	}

	private static boolean sameDay(java.util.Date a, java.util.Date b) {
		if (a == null || b == null)
			return false;
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
		return day.format(a).equals(day.format(b));
	}
}
