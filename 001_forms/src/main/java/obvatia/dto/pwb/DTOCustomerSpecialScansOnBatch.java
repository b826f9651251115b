package obvatia.dto.pwb;

import java.io.Serializable;

/**
 * The special scans of a customer on a batch (items scanned with a special treatment) and whether they are added to the batch.
 */
public class DTOCustomerSpecialScansOnBatch implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false, so special scans are not added unless this is set.
	 */
	private boolean addToBatch;
	private long customerNumber;
	private String customerName;
	private String description;
	/**
	 * The number of special scans for this customer and description. It is 0 until set.
	 */
	private int quantity;

	public DTOCustomerSpecialScansOnBatch() {
	}

	public boolean isAddToBatch() {
		return addToBatch;
	}

	public void setAddToBatch(boolean addToBatch) {
		this.addToBatch = addToBatch;
	}

	public long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
