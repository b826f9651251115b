/*
 * Rental mat record keyed by its bar code. It links the product, size, customer and route, and
 * holds a status code from the STATUS_ constants plus a storage location and plant department.
 * Callers update the status, location, department and last scan time through setters; the other
 * fields are read-only here.
 */
package obvatia.bl.garment;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Route;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A rental mat: its bar code, product, customer and route, and where it is (at the customer, inscanned, in storage or outscanned).
 */
public class Mat extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String primaryID;
	private Product product;
	private SizeDefinition sizeDefinition;
	private Customer customer;
	private Route route;
	/**
	 * Holds one of the STATUS_ values, and the setter does not check the range.
	 */
	private int status;
	private String storageLocation;
	private PlantDepartment plantDepartment;
	private Timestamp lastScanDate;

	public Mat() {
	}

	public String getPrimaryID() {
		return primaryID;
	}

	public Product getProduct() {
		return product;
	}

	public Route getRoute() {
		return route;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStorageLocation() {
		return storageLocation;
	}

	public void setStorageLocation(String storageLocation) {
		this.storageLocation = storageLocation;
	}

	public PlantDepartment getPlantDepartment() {
		return plantDepartment;
	}

	public void setPlantDepartment(PlantDepartment plantDepartment) {
		this.plantDepartment = plantDepartment;
	}

	public void setLastScanDate(Timestamp lastScanDate) {
		this.lastScanDate = lastScanDate;
	}

	/**
	 * Status codes run from 0 to 3; 0 is also the default of an unset int field, so a new Mat
	 * counts as at the customer.
	 */
	public static final int STATUS_AT_CUSTOMER = 0;
	public static final int STATUS_INSCANNED = 1;
	public static final int STATUS_IN_STORAGE = 2;
	public static final int STATUS_OUTSCANNED = 3;
}
