package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.SpecialCharge;

/** Price of a special charge in a general price list. */
public class GeneralSpecialChargePrice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long generalPriceListID;
	private SpecialCharge specialCharge;
	private double price;

	public GeneralSpecialChargePrice() {
	}

	public GeneralSpecialChargePrice(long id) {
		super(id);
	}

	public long getGeneralPriceListID() {
		return generalPriceListID;
	}

	public SpecialCharge getSpecialCharge() {
		return specialCharge;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
