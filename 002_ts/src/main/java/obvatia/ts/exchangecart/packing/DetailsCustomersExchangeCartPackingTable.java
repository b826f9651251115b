package obvatia.ts.exchangecart.packing;

import obvatia.bl.delivery.PackingNote;
import obvatia.dto.delivery.DTOCustomerPerExchangeCarts;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.exchangecart.manualcount.DetailsCustomersTable;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <p><b>Title:</b> DetailsCustomersExchangeCartPackingTable</p>
 * <p><b>Description:</b> Details table for the exchange cart packing screen, which presents the Customers with PackingNote's</p>
 */
public class DetailsCustomersExchangeCartPackingTable extends DetailsCustomersTable {
  
  @SuppressWarnings("unchecked")
  @Override
  public ArrayList<DTOCustomerPerExchangeCarts> getCollection_2(SelectionCriteria sc)
    throws Exception {
    // Asks the delivery manager for customers with exchange cart details of packing notes for the
    // criteria.
    List<DTOCustomerPerExchangeCarts> customersList = ProxyAppServer.getInstance().getDeliveryMgr().
    												  getCustomersForDateExchangeCartDetails(sc, (long) PackingNote.TYPE_PACKING, null);
    // Copies the returned list into an ArrayList because the overridden signature requires that
    // type; a null list from the server would throw here.
    return customersList.stream().collect(Collectors.toCollection(ArrayList::new));
  }

  
}
