/*
 * Holds a client record: its name, client number and owning Customer, each with a getter and
 * setter; the ID constructor hands its value to PersistentObject.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A client (resident) of a customer whose personal items are washed.
 */
public class Client extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private int clientNumber;
	private Customer customer;

	public Client() {
	}

	public Client(long id) {
		super(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getClientNumber() {
		return clientNumber;
	}

	public void setClientNumber(int clientNumber) {
		this.clientNumber = clientNumber;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	@Override
	public String toString() {
		// Joins number and name with one space, e.g. 12 and "North" give "12 North"; an unset name
		// shows as "null".
		return clientNumber + " " + name;
	}
}
