package obvatia.proxy;

/*
 * STAND-IN for the application server's PWBMgr (personal washing, i.e. residential laundry):
 * its answers are computed from the in-memory ServerStore (see ServerStore for the seed data).
 * Outscan sorts the unique residential items of a batch into numbered boxes, one client
 * delivery note per box.
 */

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Flag;
import obvatia.bl.garment.GarmentColor;
import obvatia.bl.garment.Stay;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.ClientDeliveryNoteLine;
import obvatia.bl.pwb.CustomerResidentialSettings;
import obvatia.bl.pwb.PresortBatch;
import obvatia.bl.pwb.RaggedResidentialItem;
import obvatia.bl.pwb.SortingInfo;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.bl.pwb.UniqueResidentialItem;
import obvatia.dto.pwb.DTOCustomerSpecialScansOnBatch;
import obvatia.exceptions.ServerArchipelException;

public class PWBMgr extends AbstractMgr {

	PWBMgr(ServerStore store) {
		super(store);
	}

	// ---------------------------------------------------------------- batches

	/** The batches that are not closed, the newest first. */
	public ArrayList<Batch> getOpenBatches() throws ServerArchipelException {
		ArrayList<Batch> batches = new ArrayList<>();
		for (Batch batch : store.getAll(Batch.class)) {
			if (!batch.isClosed())
				batches.add(batch);
		}
		batches.sort(Comparator.comparingInt(Batch::getYear).thenComparingInt(Batch::getWeek)
				.thenComparingInt(Batch::getBatchNumber).reversed());
		return batches;
	}

	/** The presort batches of the batch, by presort number. */
	public ArrayList<PresortBatch> getPresortBatchDetails(long batchID) throws ServerArchipelException {
		ArrayList<PresortBatch> result = new ArrayList<>();
		for (PresortBatch pb : store.getAll(PresortBatch.class)) {
			if (pb.getBatchID() == batchID)
				result.add(pb);
		}
		result.sort(Comparator.comparingInt(PresortBatch::getPresortNumber));
		return result;
	}

	/** The ID of the open presort batch of the batch with that presort number, or -1. */
	public long getUniquePresortBatch(long batchID, int presortNumber) throws ServerArchipelException {
		for (PresortBatch pb : getPresortBatchDetails(batchID)) {
			if (pb.getPresortNumber() == presortNumber && !pb.isClosed())
				return pb.getID();
		}
		return -1;
	}

	// ---------------------------------------------------------------- items

	/** The item (or ragged item) with that bar code or chip code, or null. */
	public UniqueResidentialItem getUniqueResidentialItem(String idCode) throws ServerArchipelException {
		if (idCode == null)
			return null;
		for (UniqueResidentialItem uri : store.getAll(UniqueResidentialItem.class)) {
			if (idCode.equalsIgnoreCase(uri.getPrimaryID()) || idCode.equalsIgnoreCase(uri.getSecondaryID()))
				return uri;
		}
		return null;
	}

	/** What is known of the scanned item: client, customer, product, box it is sorted in and flags. */
	public URIScanInfo getURIScanInfo(String idCode, long batchID) throws ServerArchipelException {
		UniqueResidentialItem uri = getUniqueResidentialItem(idCode);
		if (uri == null)
			throw new ServerArchipelException("No item is known with the code " + idCode + ".");
		return scanInfo(uri, currentNote(uri.getClient().getID(), batchID));
	}

	/**
	 * Outscans the item into the open box of its client in the batch (a new box when the client
	 * has none, in the station's presort batch for a presort customer): counts it on the box's
	 * delivery note and moves the item to the outscanned stay.
	 */
	public URIScanInfo processOutscan(String idCode, long batchID, int presortNumber) throws ServerArchipelException {
		UniqueResidentialItem uri = getUniqueResidentialItem(idCode);
		if (uri == null)
			throw new ServerArchipelException("No item is known with the code " + idCode + ".");
		if (uri instanceof RaggedResidentialItem)
			throw new ServerArchipelException("The item " + idCode + " is out of circulation.");
		if (uri.getStay() != null && uri.getStay().getStayNr() == Stay.OUTSCANNED)
			throw new ServerArchipelException("The item " + idCode + " was already outscanned.");
		ClientDeliveryNote note = currentNote(uri.getClient().getID(), batchID);
		if (note == null)
			note = openBox(uri.getClient(), batchID, getCustomerResidentialSettings(uri.getClient().getCustomer().getID()).isPresortCustomer()
					? presortBatch(batchID, presortNumber) : null);
		bookItem(note, uri, 1);
		Stay outscanned = stay(Stay.OUTSCANNED);
		if (outscanned != null) {
			uri.setLastStay(uri.getStay());
			uri.setStay(outscanned);
			genericUpdate(uri);
		}
		return scanInfo(uri, note);
	}

	/**
	 * Books an extra box for the item's client: the client's current box is closed (the item, if
	 * counted on it, is taken off) and a new box with the next box number of the batch (of the
	 * presort batch for a presort customer) gets the item. Answers the new box number.
	 */
	public int processURIForExtraBox(URIScanInfo uriScanInfo, long batchID, boolean presortCustomer) throws ServerArchipelException {
		UniqueResidentialItem uri = genericLoad(uriScanInfo.getId(), UniqueResidentialItem.class);
		ClientDeliveryNote current = currentNote(uri.getClient().getID(), batchID);
		if (current != null) {
			bookItem(current, uri, -1);
			current.setClosed(true);
			genericUpdate(current);
		}
		PresortBatch presort = null;
		if (presortCustomer && uriScanInfo.getSortingInfo() != null)
			presort = presortBatch(batchID, uriScanInfo.getSortingInfo().getPresortNumber());
		ClientDeliveryNote note = openBox(uri.getClient(), batchID, presort);
		bookItem(note, uri, 1);
		return note.getBoxNumber();
	}

	/**
	 * The delivery note for an empty box: the open box of the client in the batch, or, for no
	 * client (-1), the open box of the batch opened last. Null when there is none.
	 */
	public ClientDeliveryNote getClientDelNoteForEmptyBox(long clientID, long batchID) throws ServerArchipelException {
		ClientDeliveryNote result = null;
		for (ClientDeliveryNote note : notesOfBatch(batchID)) {
			if (note.isClosed() || (clientID > 0 && (note.getClient() == null || note.getClient().getID() != clientID)))
				continue;
			if (result == null || note.getBoxNumber() > result.getBoxNumber())
				result = note;
		}
		return result == null ? null : withLines(result);
	}

	/** Closes the box of the client delivery note. */
	public void closeBox(long clientDeliveryNoteID) throws ServerArchipelException {
		ClientDeliveryNote note = genericLoad(clientDeliveryNoteID, ClientDeliveryNote.class);
		note.setClosed(true);
		genericUpdate(note);
	}

	/** The residential settings of the customer (defaults when it has none). */
	public CustomerResidentialSettings getCustomerResidentialSettings(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		return customer.getCustomerResidentialSettings() != null ? customer.getCustomerResidentialSettings()
				: new CustomerResidentialSettings();
	}

	/** Takes the item out of circulation: it becomes a ragged item. */
	public void takeURIOutOfCirculationAndUpdPQ(UniqueResidentialItem uri) throws ServerArchipelException {
		UniqueResidentialItem stored = genericLoad(uri.getID(), UniqueResidentialItem.class);
		if (stored instanceof RaggedResidentialItem)
			throw new ServerArchipelException("The item " + stored.getPrimaryID() + " is already out of circulation.");
		RaggedResidentialItem ragged = new RaggedResidentialItem();
		ragged.setPrimaryID(stored.getPrimaryID());
		ragged.setSecondaryID(stored.getSecondaryID());
		ragged.setClient(stored.getClient());
		ragged.setProduct(stored.getProduct());
		ragged.setSizeDefinition(stored.getSizeDefinition());
		ragged.setFinishingMethod(stored.getFinishingMethod());
		ragged.setWashingProcess(stored.getWashingProcess());
		ragged.setColor(stored.getColor());
		ragged.setStay(stored.getStay());
		ragged.setLastStay(stored.getLastStay());
		ragged.setRaggedDate(new Timestamp(System.currentTimeMillis()));
		genericDelete(stored.getID(), UniqueResidentialItem.class);
		genericCreate(ragged);
		for (Flag flag : flagsOf(stored.getID())) {
			flag.setUniqueResidentialItemID(ragged.getID());
			genericUpdate(flag);
		}
	}

	/**
	 * Changes product, size and finishing method of the item, and its washing process, colour and
	 * client when their ID is above 0. With removeFlags all its flags are detached.
	 */
	public void modifyProduct(long uriID, long productID, long sizeID, long finishingMethodID, long washingProcessID,
			long colorID, long clientID, boolean removeFlags) throws ServerArchipelException {
		UniqueResidentialItem uri = genericLoad(uriID, UniqueResidentialItem.class);
		uri.setProduct(genericLoad(productID, Product.class));
		uri.setSizeDefinition(genericLoad(sizeID, SizeDefinition.class));
		uri.setFinishingMethod(genericLoad(finishingMethodID, FinishingMethod.class));
		if (washingProcessID > 0)
			uri.setWashingProcess(genericLoad(washingProcessID, WashingProcess.class));
		if (colorID > 0)
			uri.setColor(genericLoad(colorID, GarmentColor.class));
		if (clientID > 0)
			uri.setClient(genericLoad(clientID, Client.class));
		genericUpdate(uri);
		if (removeFlags) {
			for (Flag flag : flagsOf(uriID))
				genericDelete(flag.getID(), Flag.class);
		}
	}

	/** Removes the flag from the item. */
	public void detachFlagFromUniqueItem(long flagID, long uriID) throws ServerArchipelException {
		Flag flag = genericLoad(flagID, Flag.class);
		if (flag.getUniqueResidentialItemID() != uriID)
			throw new ServerArchipelException("The flag is not attached to this item.");
		genericDelete(flagID, Flag.class);
	}

	// ---------------------------------------------------------------- delivery notes

	/**
	 * The delivery notes of the batch to print, with their lines, by customer and box: only those
	 * of customers that print them there (filter 1 = at outscan, 2 = at soil receiving, -1 = all),
	 * of the presort batch with that number (-1 = all) and among the given notes or note IDs
	 * (null = all).
	 */
	@SuppressWarnings("rawtypes")
	public List<ClientDeliveryNote> getClientDelNotesInBatchForPrint(long batchID, int customerPrintCDNFilter, int presortNumber,
			ArrayList clientDelNotes) throws ServerArchipelException {
		PresortBatch presort = presortNumber > 0 ? presortBatch(batchID, presortNumber) : null;
		if (presortNumber > 0 && presort == null)
			return new ArrayList<>();
		List<Long> wanted = null;
		if (clientDelNotes != null) {
			wanted = new ArrayList<>();
			for (Object o : clientDelNotes)
				wanted.add(o instanceof ClientDeliveryNote ? ((ClientDeliveryNote) o).getID() : ((Number) o).longValue());
		}
		List<ClientDeliveryNote> result = new ArrayList<>();
		for (ClientDeliveryNote note : notesOfBatch(batchID)) {
			if (presort != null && note.getPresortBatchID() != presort.getID())
				continue;
			if (wanted != null && !wanted.contains(note.getID()))
				continue;
			if (customerPrintCDNFilter != -1) {
				CustomerResidentialSettings crs = note.getCustomer() != null ? note.getCustomer().getCustomerResidentialSettings() : null;
				if (crs == null || crs.getPrintClientDeliveryNoteAt() != customerPrintCDNFilter)
					continue;
			}
			result.add(withLines(note));
		}
		result.sort(Comparator.comparingLong((ClientDeliveryNote n) -> n.getCustomer() != null ? n.getCustomer().getNumber() : 0)
				.thenComparingInt(ClientDeliveryNote::getBoxNumber));
		return result;
	}

	/** Special scans on the batch: per customer and finishing method, the items on its notes. */
	public ArrayList<DTOCustomerSpecialScansOnBatch> getCustomerSpecialScansOnBatch(long batchID) {
		TreeMap<String, DTOCustomerSpecialScansOnBatch> rows = new TreeMap<>();
		for (ClientDeliveryNote note : notesOfBatch(batchID)) {
			Customer c = note.getCustomer();
			for (ClientDeliveryNoteLine line : withLines(note).getClientDeliveryNoteLines()) {
				FinishingMethod fm = line.getFinishingMethod();
				DTOCustomerSpecialScansOnBatch dto = rows.computeIfAbsent(c.getNumber() + fm.getCode(), k -> new DTOCustomerSpecialScansOnBatch());
				dto.setCustomerNumber(c.getNumber());
				dto.setCustomerName(c.getName());
				dto.setDescription(fm.getDescription());
				dto.setQuantity(dto.getQuantity() + line.getQtyCountedOut() + line.getQtyScannedOut());
			}
		}
		return new ArrayList<>(rows.values());
	}

	// ---------------------------------------------------------------- helpers

	private List<ClientDeliveryNote> notesOfBatch(long batchID) {
		List<ClientDeliveryNote> notes = new ArrayList<>();
		for (ClientDeliveryNote note : store.getAll(ClientDeliveryNote.class)) {
			if (note.getBatchID() == batchID)
				notes.add(note);
		}
		return notes;
	}

	/** The open box (delivery note) of the client in the batch, with its lines, or null. */
	private ClientDeliveryNote currentNote(long clientID, long batchID) {
		for (ClientDeliveryNote note : notesOfBatch(batchID)) {
			if (!note.isClosed() && note.getClient() != null && note.getClient().getID() == clientID)
				return withLines(note);
		}
		return null;
	}

	private ClientDeliveryNote withLines(ClientDeliveryNote note) {
		List<ClientDeliveryNoteLine> lines = new ArrayList<>();
		for (ClientDeliveryNoteLine line : store.getAll(ClientDeliveryNoteLine.class)) {
			if (line.getClientDeliveryNoteID() == note.getID())
				lines.add(line);
		}
		note.setClientDeliveryNoteLines(lines);
		return note;
	}

	private PresortBatch presortBatch(long batchID, int presortNumber) throws ServerArchipelException {
		long id = getUniquePresortBatch(batchID, presortNumber);
		return id > 0 ? genericLoad(id, PresortBatch.class) : null;
	}

	/** A new box for the client with the next box number of the presort batch, or else of the batch. */
	private ClientDeliveryNote openBox(Client client, long batchID, PresortBatch presort) throws ServerArchipelException {
		int boxNumber;
		if (presort != null) {
			boxNumber = presort.getLastBoxNumber() + 1;
			presort.setLastBoxNumber(boxNumber);
			genericUpdate(presort);
		} else {
			Batch batch = genericLoad(batchID, Batch.class);
			boxNumber = batch.getLastBoxNumber() + 1;
			batch.setLastBoxNumber(boxNumber);
			genericUpdate(batch);
		}
		ClientDeliveryNote note = new ClientDeliveryNote();
		note.setBatchID(batchID);
		note.setPresortBatchID(presort != null ? presort.getID() : 0);
		note.setClient(client);
		note.setCustomer(client.getCustomer());
		note.setBoxNumber(boxNumber);
		note.setNoteDate(new Date());
		genericCreate(note);
		return note;
	}

	/** Counts the item (quantity +1 or -1) on the line of its product, size and finishing method; a line left empty is removed. */
	private void bookItem(ClientDeliveryNote note, UniqueResidentialItem uri, int quantity) throws ServerArchipelException {
		ClientDeliveryNoteLine line = null;
		for (ClientDeliveryNoteLine l : withLines(note).getClientDeliveryNoteLines()) {
			if (l.getProduct() != null && uri.getProduct() != null && l.getProduct().getID() == uri.getProduct().getID()
					&& id(l.getSizeDefinition()) == id(uri.getSizeDefinition()) && id(l.getFinishingMethod()) == id(uri.getFinishingMethod()))
				line = l;
		}
		if (line == null) {
			if (quantity < 0)
				return;
			line = new ClientDeliveryNoteLine();
			line.setClientDeliveryNoteID(note.getID());
			line.setProduct(uri.getProduct());
			line.setSizeDefinition(uri.getSizeDefinition());
			line.setFinishingMethod(uri.getFinishingMethod());
			line.setQtyScannedOut(quantity);
			genericCreate(line);
		} else if (line.getQtyCountedOut() + line.getQtyScannedOut() + quantity <= 0) {
			genericDelete(line.getID(), ClientDeliveryNoteLine.class);
		} else {
			line.setQtyScannedOut(Math.max(0, line.getQtyScannedOut() + quantity));
			genericUpdate(line);
		}
	}

	private static long id(obvatia.bl.PersistentObject po) {
		return po == null ? 0 : po.getID();
	}

	private Stay stay(int stayNr) {
		for (Stay stay : store.getAll(Stay.class)) {
			if (stay.getStayNr() == stayNr)
				return stay;
		}
		return null;
	}

	private ArrayList<Flag> flagsOf(long uriID) {
		ArrayList<Flag> flags = new ArrayList<>();
		for (Flag flag : store.getAll(Flag.class)) {
			if (flag.getUniqueResidentialItemID() == uriID)
				flags.add(flag);
		}
		return flags;
	}

	private URIScanInfo scanInfo(UniqueResidentialItem uri, ClientDeliveryNote note) {
		URIScanInfo info = new URIScanInfo();
		info.setId(uri.getID());
		info.setUriPrimaryID(uri.getPrimaryID());
		Client client = uri.getClient();
		if (client != null) {
			info.setClientID(client.getID());
			info.setClientNumber(client.getClientNumber());
			info.setClientName(client.getName());
			if (client.getCustomer() != null) {
				info.setCustomerID(client.getCustomer().getID());
				info.setCustomerNumber(client.getCustomer().getNumber());
				info.setCustomerName(client.getCustomer().getName());
			}
		}
		if (uri.getProduct() != null) {
			info.setProductID(uri.getProduct().getID());
			info.setProductCode(uri.getProduct().getCode());
			info.setProductDescription(uri.getProduct().getDescription());
		}
		if (uri.getSizeDefinition() != null) {
			info.setSizeID(uri.getSizeDefinition().getID());
			info.setSizeCode(uri.getSizeDefinition().getCode());
			info.setSizeDescription(uri.getSizeDefinition().getDescription());
		}
		if (uri.getFinishingMethod() != null) {
			info.setFinishingMethodID(uri.getFinishingMethod().getID());
			info.setFinishingMethodCode(uri.getFinishingMethod().getCode());
			info.setFinishingMethodDescr(uri.getFinishingMethod().getDescription());
		}
		SortingInfo sorting = new SortingInfo();
		sorting.setCustomerName(info.getCustomerName());
		sorting.setClientNumber(info.getClientNumber());
		sorting.setClientName(info.getClientName());
		if (note != null) {
			sorting.setBoxNumber(note.getBoxNumber());
			if (note.getPresortBatchID() > 0) {
				PresortBatch pb = store.get(PresortBatch.class, note.getPresortBatchID());
				if (pb != null)
					sorting.setPresortNumber(pb.getPresortNumber());
			}
		}
		info.setSortingInfo(sorting);
		info.setFlags(flagsOf(uri.getID()));
		return info;
	}
}
