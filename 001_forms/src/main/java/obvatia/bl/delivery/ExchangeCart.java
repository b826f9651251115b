package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.garment.Stay;

/**
 * An exchange cart: a container, known by its bar code, that stands at a distribution point of a customer and is swapped for a packed one.
 */
public class ExchangeCart extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, unlike the other number fields, so it can be null; unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer primaryID;
	private int replacementType;
	private ContainerType containerType;
	private Customer customer;
	private DistributionPoint distributionPoint;
	private Stay stay;

	public ExchangeCart() {
	}

	public Integer getPrimaryID() {
		return primaryID;
	}

	public int getReplacementType() {
		return replacementType;
	}

	public ContainerType getContainerType() {
		return containerType;
	}

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}

	public Stay getStay() {
		return stay;
	}
}
