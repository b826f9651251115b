/*
 * Carries one client delivery note between server and screens: the batch and presort batch as bare
 * IDs, the Client and Customer as objects, the box number, note date and closed flag, plus the
 * note's lines. All state moves through plain accessors. The lines getter hands out the live list,
 * so a caller that adds to it changes the note itself.
 */
package obvatia.bl.pwb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * The delivery note of one box of a client in a batch; its lines are filled in by the server when it hands the note out.
 */
public class ClientDeliveryNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long batchID;
	private long presortBatchID;
	private Client client;
	private Customer customer;
	private int boxNumber;
	private Date noteDate;
	private boolean closed;
	/**
	 * Starts empty, so a new note yields an empty list rather than null until
	 * setClientDeliveryNoteLines replaces it.
	 */
	private List<ClientDeliveryNoteLine> clientDeliveryNoteLines = new ArrayList<>();

	public ClientDeliveryNote() {
	}

	public long getBatchID() {
		return batchID;
	}

	public void setBatchID(long batchID) {
		this.batchID = batchID;
	}

	public long getPresortBatchID() {
		return presortBatchID;
	}

	public void setPresortBatchID(long presortBatchID) {
		this.presortBatchID = presortBatchID;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(int boxNumber) {
		this.boxNumber = boxNumber;
	}

	public void setNoteDate(Date noteDate) {
		this.noteDate = noteDate;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public List<ClientDeliveryNoteLine> getClientDeliveryNoteLines() {
		return clientDeliveryNoteLines;
	}

	/**
	 * Stores the given list itself; passing null makes the getter return null.
	 */
	public void setClientDeliveryNoteLines(List<ClientDeliveryNoteLine> clientDeliveryNoteLines) {
		this.clientDeliveryNoteLines = clientDeliveryNoteLines;
	}
}
