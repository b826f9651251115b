/*
 * Carries the result of scanning one unique residential item as a flat, serializable record. The
 * item, client, customer, product, size and finishing method are copied in as plain IDs, numbers,
 * codes and descriptions rather than as business objects. A nested SortingInfo says where the item
 * goes, and a list holds its Flag objects. All state is set and read through accessors; nothing is
 * computed here.
 */
package obvatia.bl.pwb;

import java.io.Serializable;
import java.util.ArrayList;

import obvatia.bl.garment.Flag;

/**
 * What the server tells about a scanned unique residential item (URI): the item, its client and customer, its product, where it is sorted and its flags.
 */
public class URIScanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A numeric ID, separate from the text code held in uriPrimaryID.
	 */
	private long id;
	private String uriPrimaryID;
	/**
	 * Each linked object appears as its ID plus display values; the long IDs and the int or long
	 * numbers read 0 when not filled.
	 */
	private long clientID;
	private int clientNumber;
	private String clientName;
	private long customerID;
	private long customerNumber;
	private String customerName;
	private long productID;
	private String productCode;
	private String productDescription;
	private long sizeID;
	private String sizeCode;
	private String sizeDescription;
	private long finishingMethodID;
	private String finishingMethodCode;
	private String finishingMethodDescr;
	/**
	 * Has no initializer, so it stays null until setSortingInfo is called; check it before reading
	 * its fields.
	 */
	private SortingInfo sortingInfo;
	/**
	 * Starts as an empty list, so a record without flags gives an empty list; getFlags returns
	 * this list itself, so adding to it changes the record.
	 */
	private ArrayList<Flag> flags = new ArrayList<>();

	public URIScanInfo() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUriPrimaryID() {
		return uriPrimaryID;
	}

	public void setUriPrimaryID(String uriPrimaryID) {
		this.uriPrimaryID = uriPrimaryID;
	}

	public long getClientID() {
		return clientID;
	}

	public void setClientID(long clientID) {
		this.clientID = clientID;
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

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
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

	public long getProductID() {
		return productID;
	}

	public void setProductID(long productID) {
		this.productID = productID;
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

	public long getSizeID() {
		return sizeID;
	}

	public void setSizeID(long sizeID) {
		this.sizeID = sizeID;
	}

	public String getSizeCode() {
		return sizeCode;
	}

	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}

	public String getSizeDescription() {
		return sizeDescription;
	}

	public void setSizeDescription(String sizeDescription) {
		this.sizeDescription = sizeDescription;
	}

	public long getFinishingMethodID() {
		return finishingMethodID;
	}

	public void setFinishingMethodID(long finishingMethodID) {
		this.finishingMethodID = finishingMethodID;
	}

	public void setFinishingMethodCode(String finishingMethodCode) {
		this.finishingMethodCode = finishingMethodCode;
	}

	public void setFinishingMethodDescr(String finishingMethodDescr) {
		this.finishingMethodDescr = finishingMethodDescr;
	}

	public SortingInfo getSortingInfo() {
		return sortingInfo;
	}

	public void setSortingInfo(SortingInfo sortingInfo) {
		this.sortingInfo = sortingInfo;
	}

	public ArrayList<Flag> getFlags() {
		return flags;
	}

	/**
	 * Stores the given list itself; passing null makes getFlags return null.
	 */
	public void setFlags(ArrayList<Flag> flags) {
		this.flags = flags;
	}
}
