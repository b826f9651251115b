package obvatia.dto.delivery;

import java.io.Serializable;

/** One delivery scan of a garment. */
public class DTODeliveryScan implements Serializable {

	private static final long serialVersionUID = 1L;

	private long deliveryDate;
	private long customerID;
	private long departmentID;
	private long routeID;
	private String primaryID;

	public DTODeliveryScan() {
	}

	public long getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(long deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public long getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(long departmentID) {
		this.departmentID = departmentID;
	}

	public String getPrimaryID() {
		return primaryID;
	}

	public void setPrimaryID(String primaryID) {
		this.primaryID = primaryID;
	}
}
