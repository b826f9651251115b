/*
 * Holds the customer name, client number and name, presort number and box number that tell where a
 * scanned item goes, as a serializable value with only getters and setters; URIScanInfo carries
 * one of these.
 */
package obvatia.bl.pwb;

import java.io.Serializable;

/**
 * Where an outscanned item goes: customer, client, presort number and box.
 */
public class SortingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerName;
	private int clientNumber;
	private String clientName;
	/**
	 * Presort number and box are ints, so a value that was never set reads as 0.
	 */
	private int presortNumber;
	private int boxNumber;

	public SortingInfo() {
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public int getClientNumber() {
		return clientNumber;
	}

	public void setClientNumber(int clientNumber) {
		this.clientNumber = clientNumber;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public int getPresortNumber() {
		return presortNumber;
	}

	public void setPresortNumber(int presortNumber) {
		this.presortNumber = presortNumber;
	}

	public int getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(int boxNumber) {
		this.boxNumber = boxNumber;
	}
}
