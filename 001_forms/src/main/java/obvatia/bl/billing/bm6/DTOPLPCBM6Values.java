/*
 * Carries the billing-method-6 results computed for one customer product: a fixed rent quantity,
 * an amount, a summed rental quantity, a list of lines and a delivery-day count. All are set and
 * read through plain accessors.
 */
package obvatia.bl.billing.bm6;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Billing-method-6 values computed for a customer product. */
public class DTOPLPCBM6Values implements Serializable {

	private static final long serialVersionUID = 1L;

	private double fixedRentQty;
	private double sdAmount;
	private double sumRentalQty;
	/**
	 * Typed as List<Object>, so the element type is not checked when lines are added. It starts
	 * empty, and the setter may replace it with null.
	 */
	private List<Object> sdlLines = new ArrayList<>();
	private int deliveryDaysNo;

	public DTOPLPCBM6Values() {
	}

	public double getFixedRentQty() {
		return fixedRentQty;
	}

	public void setFixedRentQty(double fixedRentQty) {
		this.fixedRentQty = fixedRentQty;
	}

	public double getSdAmount() {
		return sdAmount;
	}

	public void setSdAmount(double sdAmount) {
		this.sdAmount = sdAmount;
	}

	public double getSumRentalQty() {
		return sumRentalQty;
	}

	public void setSumRentalQty(double sumRentalQty) {
		this.sumRentalQty = sumRentalQty;
	}

	public List<Object> getSdlLines() {
		return sdlLines;
	}

	public void setSdlLines(List<Object> sdlLines) {
		this.sdlLines = sdlLines;
	}

	public int getDeliveryDaysNo() {
		return deliveryDaysNo;
	}

	public void setDeliveryDaysNo(int deliveryDaysNo) {
		this.deliveryDaysNo = deliveryDaysNo;
	}
}
