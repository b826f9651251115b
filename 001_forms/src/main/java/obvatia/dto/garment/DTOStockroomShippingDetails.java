/*
 * Holds one row of stockroom shipping details as a serializable value: product code and
 * description, size description, the garment's primary and secondary IDs, and a flag. Each field
 * has a getter and setter, with no other logic.
 */
package obvatia.dto.garment;

import java.io.Serializable;

/**
 * One garment of a work order as the stockroom shipping details screen shows it.
 */
public class DTOStockroomShippingDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;
	private String productDescription;
	private String sizeDescription;
	/**
	 * Both IDs are plain strings; either may be null when not filled.
	 */
	private String primaryID;
	private String secondaryID;
	/**
	 * Whether the garment has stockroom shipping scans; it reads false until set, so a row built
	 * without it shows as having none.
	 */
	private boolean containingStockroomShippingScans;

	public DTOStockroomShippingDetails() {
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getSizeDescription() {
		return sizeDescription;
	}

	public void setSizeDescription(String sizeDescription) {
		this.sizeDescription = sizeDescription;
	}

	public String getPrimaryID() {
		return primaryID;
	}

	public void setPrimaryID(String primaryID) {
		this.primaryID = primaryID;
	}

	public String getSecondaryID() {
		return secondaryID;
	}

	public void setSecondaryID(String secondaryID) {
		this.secondaryID = secondaryID;
	}

	public boolean isContainingStockroomShippingScans() {
		return containingStockroomShippingScans;
	}

	public void setContainingStockroomShippingScans(boolean containingStockroomShippingScans) {
		this.containingStockroomShippingScans = containingStockroomShippingScans;
	}
}
