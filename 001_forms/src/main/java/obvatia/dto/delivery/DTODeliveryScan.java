/*
 * Holds one delivery scan as public fields with no accessors: the garment's primary ID, a
 * java.sql.Date delivery date, links to the customer, department, distribution point and delivery
 * point, the Route and the note ID.
 */
package obvatia.dto.delivery;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DeliveryPointLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;
import obvatia.bl.delivery.Route;

/** One delivery scan of a garment; deliveryNoteID: its garment delivery note (0 = none yet). */
public class DTODeliveryScan extends PersistentObject {

	private static final long serialVersionUID = 1L;

	public String primaryID;
	public Date deliveryDate;
	public CustomerLink customer;
	public DepartmentLink department;
	public DistributionPointLink distributionPoint;
	public DeliveryPointLink deliveryPoint;
	public Route route;
	public long deliveryNoteID;
}
