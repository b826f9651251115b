/*
 * Records one change of a customer product's billing-method-6 factors: the new
 * inventory-maintenance percentage, the new one-off price multiplier, the cause code and the date
 * of the change.
 */
package obvatia.bl.billing;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.ProductListPerCustomer;

/** A change of the billing-method-6 factors of a customer product (cause 2 = user change). */
public class PLPCBM6History extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private ProductListPerCustomer productListPerCustomer;
	/**
	 * These are primitive doubles, unlike the nullable factors of PLPCBM6. Passing a null Double
	 * from there to these setters throws a NullPointerException on unboxing.
	 */
	private double newInventoryMaintPerc;
	private double newOneOffPriceMultiplier;
	private int changeCause;
	private Date dateOfChange;

	public PLPCBM6History() {
	}

	/**
	 * The customer product can be set but not read back through this class.
	 */
	public void setProductListPerCustomer(ProductListPerCustomer productListPerCustomer) {
		this.productListPerCustomer = productListPerCustomer;
	}

	public double getNewInventoryMaintPerc() {
		return newInventoryMaintPerc;
	}

	public void setNewInventoryMaintPerc(double newInventoryMaintPerc) {
		this.newInventoryMaintPerc = newInventoryMaintPerc;
	}

	public double getNewOneOffPriceMultiplier() {
		return newOneOffPriceMultiplier;
	}

	public void setNewOneOffPriceMultiplier(double newOneOffPriceMultiplier) {
		this.newOneOffPriceMultiplier = newOneOffPriceMultiplier;
	}

	public int getChangeCause() {
		return changeCause;
	}

	public void setChangeCause(int changeCause) {
		this.changeCause = changeCause;
	}

	public Date getDateOfChange() {
		return dateOfChange;
	}

	public void setDateOfChange(Date dateOfChange) {
		this.dateOfChange = dateOfChange;
	}
}
