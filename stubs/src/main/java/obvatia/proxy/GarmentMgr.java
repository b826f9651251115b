package obvatia.proxy;

/*
 * STAND-IN for the application server's GarmentMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data). Stockroom shipping of work orders and the
 * mat storage bookings (inscan, storage scan, outscan).
 */

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import obvatia.bl.customer.Language;
import obvatia.bl.garment.Flag;
import obvatia.bl.garment.Garment;
import obvatia.bl.garment.GarmentScan;
import obvatia.bl.garment.Mat;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.plant.PlantDepartment;
import obvatia.dto.garment.DTOStockroomShippingDetails;
import obvatia.exceptions.ServerArchipelException;

public class GarmentMgr extends AbstractMgr {

	GarmentMgr(ServerStore store) {
		super(store);
	}

	// ---------------------------------------------------------------- stockroom shipping

	/** The work order with that number, or null. */
	public WorkOrder getWorkOrderByNumber(long workOrderNumber) throws ServerArchipelException {
		for (WorkOrder wo : store.getAll(WorkOrder.class)) {
			if (wo.getWorkOrderNumber() == workOrderNumber)
				return wo;
		}
		return null;
	}

	/** The lines of the work order. */
	public List<WorkOrderLine> getWorkOrderLines(long workOrderID) throws ServerArchipelException {
		List<WorkOrderLine> lines = new ArrayList<>();
		for (WorkOrderLine line : store.getAll(WorkOrderLine.class)) {
			if (line.getWorkOrderID() == workOrderID)
				lines.add(line);
		}
		return lines;
	}

	/**
	 * The garments of the work order with their product and size (in the language with that ID)
	 * and whether they were already scanned in stockroom shipping.
	 */
	public List<DTOStockroomShippingDetails> getAllShippingDetails(long workOrderID, long workstationID, long languageID)
			throws ServerArchipelException {
		Language language = store.get(Language.class, languageID);
		List<DTOStockroomShippingDetails> details = new ArrayList<>();
		for (Garment garment : store.getAll(Garment.class)) {
			if (garment.getWorkOrderID() != workOrderID)
				continue;
			DTOStockroomShippingDetails dto = new DTOStockroomShippingDetails();
			if (garment.getProduct() != null) {
				dto.setProductCode(garment.getProduct().getCode());
				dto.setProductDescription(garment.getProduct().getDescription(language).getDescription());
			}
			if (garment.getSizeDefinition() != null)
				dto.setSizeDescription(garment.getSizeDefinition().getDescription(language).getDescription());
			dto.setPrimaryID(garment.getPrimaryID());
			dto.setSecondaryID(garment.getSecondaryID());
			dto.setContainingStockroomShippingScans(isScannedForShipping(garment.getID()));
			details.add(dto);
		}
		details.sort(Comparator.comparing(DTOStockroomShippingDetails::getProductCode, Comparator.nullsLast(String::compareTo))
				.thenComparing(DTOStockroomShippingDetails::getPrimaryID, Comparator.nullsLast(String::compareTo)));
		return details;
	}

	/**
	 * Books a stockroom-shipping scan of the garment with that bar code (or chip code) on the work
	 * order: records the scan and counts it on the work-order line. Answers the garment's flags.
	 */
	public ArrayList<Flag> scanGarmentForShipping(long workOrderID, String code, boolean chipCode, long workstationID)
			throws ServerArchipelException {
		Garment garment = null;
		for (Garment g : store.getAll(Garment.class)) {
			if (code != null && code.equals(chipCode ? g.getSecondaryID() : g.getPrimaryID()))
				garment = g;
		}
		if (garment == null)
			throw new ServerArchipelException("Unknown garment: " + code);
		if (garment.getWorkOrderID() != workOrderID)
			throw new ServerArchipelException("The garment " + code + " does not belong to this work order.");
		if (isScannedForShipping(garment.getID()))
			throw new ServerArchipelException("The garment " + code + " was already scanned for shipping.");
		WorkOrderLine line = null;
		for (WorkOrderLine l : getWorkOrderLines(workOrderID)) {
			if (l.getID() == garment.getWorkOrderLineID())
				line = l;
		}
		if (line == null)
			throw new ServerArchipelException("The garment " + code + " is on no line of this work order.");
		if (line.getQtyScannedForShipping() >= line.getQuantityOrdered() - line.getQuantityCancelled())
			throw new ServerArchipelException("All garments of this work-order line were already scanned.");
		GarmentScan scan = new GarmentScan();
		scan.setGarmentID(garment.getID());
		scan.setWorkstationID(workstationID);
		scan.setScanType(GarmentScan.STOCKROOM_SHIPPING);
		scan.setScanDate(new Timestamp(System.currentTimeMillis()));
		genericCreate(scan);
		line.setQtyScannedForShipping(line.getQtyScannedForShipping() + 1);
		genericUpdate(line);
		ArrayList<Flag> flags = new ArrayList<>();
		for (Flag flag : store.getAll(Flag.class)) {
			if (flag.getGarmentID() == garment.getID())
				flags.add(flag);
		}
		return flags;
	}

	private boolean isScannedForShipping(long garmentID) {
		for (GarmentScan scan : store.getAll(GarmentScan.class)) {
			if (scan.getGarmentID() == garmentID && scan.getScanType() == GarmentScan.STOCKROOM_SHIPPING)
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- mat storage

	/** The mat with that bar code, or null. */
	public Mat getMat(String primaryID) throws ServerArchipelException {
		for (Mat mat : store.getAll(Mat.class)) {
			if (mat.getPrimaryID() != null && mat.getPrimaryID().equalsIgnoreCase(primaryID))
				return mat;
		}
		return null;
	}

	/** Books a mat received (inscanned) in the plant department. */
	public Mat inscanMat(String primaryID, long plantDepartmentID) throws ServerArchipelException {
		Mat mat = knownMat(primaryID);
		if (mat.getStatus() == Mat.STATUS_INSCANNED || mat.getStatus() == Mat.STATUS_IN_STORAGE)
			throw new ServerArchipelException("The mat " + primaryID + " is already in the plant.");
		mat.setPlantDepartment(genericLoad(plantDepartmentID, PlantDepartment.class));
		mat.setStorageLocation(null);
		return book(mat, Mat.STATUS_INSCANNED);
	}

	/** Books a mat of the plant into storage at that location. */
	public Mat storeMat(String primaryID, String storageLocation) throws ServerArchipelException {
		Mat mat = knownMat(primaryID);
		if (mat.getStatus() != Mat.STATUS_INSCANNED && mat.getStatus() != Mat.STATUS_IN_STORAGE)
			throw new ServerArchipelException("The mat " + primaryID + " was not inscanned.");
		mat.setStorageLocation(storageLocation);
		return book(mat, Mat.STATUS_IN_STORAGE);
	}

	/**
	 * Books a mat out of the plant: mode 1 takes it out of storage, mode 2 loads it on the route
	 * with that ID (it must be a mat of that route and in the plant).
	 */
	public Mat outscanMat(String primaryID, int mode, long routeID) throws ServerArchipelException {
		Mat mat = knownMat(primaryID);
		if (mode == 1 && mat.getStatus() != Mat.STATUS_IN_STORAGE)
			throw new ServerArchipelException("The mat " + primaryID + " is not in storage.");
		if (mode == 2) {
			if (mat.getRoute() == null || mat.getRoute().getID() != routeID)
				throw new ServerArchipelException("The mat " + primaryID + " is not for this route.");
			if (mat.getStatus() != Mat.STATUS_INSCANNED && mat.getStatus() != Mat.STATUS_IN_STORAGE)
				throw new ServerArchipelException("The mat " + primaryID + " is not in the plant.");
		}
		mat.setStorageLocation(null);
		return book(mat, Mat.STATUS_OUTSCANNED);
	}

	private Mat knownMat(String primaryID) throws ServerArchipelException {
		Mat mat = getMat(primaryID);
		if (mat == null)
			throw new ServerArchipelException("Unknown mat: " + primaryID);
		return mat;
	}

	private Mat book(Mat mat, int status) throws ServerArchipelException {
		mat.setStatus(status);
		mat.setLastScanDate(new Timestamp(System.currentTimeMillis()));
		genericUpdate(mat);
		return mat;
	}
}
