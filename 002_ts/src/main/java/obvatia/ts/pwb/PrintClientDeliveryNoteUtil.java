/*
 * Fetches a batch's client delivery notes from the application server and prints them. For the
 * outscan sort dialog it can also print customer stickers and finishing-method stickers. The long
 * entry point picks a server filter from the dialog code. It then sends outscan to its own path,
 * which builds sticker quantity maps and prints notes grouped by language. Any other dialog has
 * consecutive repeated note IDs collapsed and the rest printed directly. Sticker counts depend on
 * the static settings PWBSettings.CUSTOMERSTICKERS and FINMETHODSTICKERS, and the fetch and print
 * steps report exceptions through ExceptionHandler.handleWithDialog with the caller's message
 * instead of throwing.
 */
package obvatia.ts.pwb;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.customer.Language;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.ClientDeliveryNoteLine;
import obvatia.forms.pwb.PrintClientDeliveryNoteReport;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrintClientDeliveryNoteUtil {
	public PrintClientDeliveryNoteUtil() {

	}

	/**
	 * Short form with both print flags false, presort number -1 and a null note list passed on to
	 * the server query.
	 */
	public static void printClientDeliveryNotes(long batchID, String dialogCode, String errorMessage) {
		printClientDeliveryNotes(batchID, dialogCode, errorMessage, false, false, -1, null);
	}

	public static void printClientDeliveryNotes(long batchID, String dialogCode, String errorMessage,
			boolean printDeliveryNotes, boolean printCustomerStickers, int presortNumber,
			ArrayList clientDelNotes) {
		// Any dialog code other than these two leaves the value at -1; the number is only
		// forwarded to getClientDelNotesInBatchForPrint.
		int customerPrintCDNFilter = -1;
		if ("OutscanSort".equals(dialogCode)) {
			customerPrintCDNFilter = 1;
		} else if ("SoilReceiving".equals(dialogCode)) {
			customerPrintCDNFilter = 2;
		}

		List<ClientDeliveryNote> notes = null;
		try {
			notes = ProxyAppServer.getInstance().getPWBMgr()
					.getClientDelNotesInBatchForPrint(batchID, customerPrintCDNFilter, presortNumber, clientDelNotes);
		} catch (Exception e) {
			// After the dialog, notes is still null, so the method prints nothing.
			ExceptionHandler.handleWithDialog(e, errorMessage);
		}
		if (notes != null) {
			if ("OutscanSort".equals(dialogCode)) {
				printClientDeliveryNotesAndStickersAtOutscan(notes, errorMessage, printDeliveryNotes,
						printCustomerStickers);
			} else {

				ArrayList notesToPrint = new ArrayList();
				Iterator it = notes.iterator();
				// Only consecutive duplicates are dropped: IDs 5,5,7,5 give 5,7,5. Because prevID
				// starts at 0, a note with ID 0 at the head of the list is also skipped.
				long prevID = 0;
				while (it.hasNext()) {
					ClientDeliveryNote cdn = (ClientDeliveryNote) it.next();
					if (cdn == null)
						continue;
					if (cdn.getID() != prevID) {
						notesToPrint.add(cdn);
					}
					prevID = cdn.getID();
				}
				PrintClientDeliveryNoteUtil.actionPrintClientDeliveryNotes(notesToPrint, dialogCode, errorMessage);
			}
		}
	}

	/**
	 * Stickers are computed from the full list, while the delivery-note report gets the
	 * deduplicated list, so each run of repeated rows prints its note once.
	 */
	public static void printClientDeliveryNotesAndStickersAtOutscan(List<ClientDeliveryNote> notes,
			String errorMessage, boolean printDeliveryNotes, boolean printCustomerStickers) {
		Iterator it = notes.iterator();
		long prevID = 0;
		List<ClientDeliveryNote> notesToPrint = new ArrayList<ClientDeliveryNote>();
		while (it.hasNext()) {
			ClientDeliveryNote cdn = (ClientDeliveryNote) it.next();
			if (cdn == null)
				continue;
			if (cdn.getID() != prevID) {
				notesToPrint.add(cdn);
			}
			prevID = cdn.getID();
		}

		// Stickers go out before the notes; the maps are built even when printCustomerStickers is
		// false, but nothing is printed then.
		printCustomerStickersForClientDeliveryNotes(notes, errorMessage, "OutscanSort",
				printCustomerStickers);

		if (printDeliveryNotes && !notesToPrint.isEmpty()) {
			try {
				new PrintClientDeliveryNoteReport(2)
						.printClientDeliveryGroupedByLanguageNoteWithoutThreadForTS(notesToPrint,
								"OutscanSort");
			} catch (Exception e) {
				ExceptionHandler.handleWithDialog(e, errorMessage);
			}
		}
	}

	/**
	 * Rule used when CUSTOMERSTICKERS is 2. The customer must print at the packing station, and at
	 * least one line's finishing method must be flagged for outscan. Null lines and an empty line
	 * list both give false.
	 */
	private static boolean isCBDCustomerStickerToBePrinted(ClientDeliveryNote cdn) {
		if (!cdn.getCustomer().getCustomerResidentialSettings().isPrintStickerAtPackingStation()) {
			return false;
		}
		if (PWBSettings.CUSTOMERSTICKERS != 2) {
			return false;
		}
		if (cdn.getClientDeliveryNoteLines() == null) {
			return false;
		}
		Iterator it = cdn.getClientDeliveryNoteLines().iterator();
		while (it.hasNext()) {
			Object objLine = it.next();
			if (((ClientDeliveryNoteLine) objLine).getFinishingMethod().isPrintStickerAtOutscan()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds counted-out and scanned-out quantities over all lines; lines (2,1) and (0,3) give 6. A
	 * null or empty list gives 0, which callers treat as no sticker.
	 */
	public static int getQuantityFromCDNL(List<ClientDeliveryNoteLine> lines) {
		if (lines == null || lines.isEmpty()) {
			return 0;
		}
		int qty = 0;
		for (Iterator<ClientDeliveryNoteLine> it = lines.iterator(); it.hasNext();) {
			ClientDeliveryNoteLine cdnl = it.next();
			qty = qty + cdnl.getQtyCountedOut() + cdnl.getQtyScannedOut();

		}
		return qty;
	}

	public static void actionPrintClientDeliveryNote(ClientDeliveryNote cdn, String dialogCode, String errorMessage) {
		try {
			new PrintClientDeliveryNoteReport(2)
					.printClientDeliveryNoteWithoutThreadForTS(cdn, dialogCode);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, errorMessage);
		}
	}

	public static void actionPrintClientDeliveryNotes(ArrayList notes, String dialogCode, String errorMessage) {
		try {
			new PrintClientDeliveryNoteReport(2)
					.printClientDeliveryNoteWithoutThreadForTS(notes, dialogCode);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, errorMessage);
		}
	}

	/**
	 * Builds one ReportParam per copy, each with the plant name: a note mapped to 3 yields copy
	 * numbers 0, 1 and 2. The server stores all params under one report run ID, which is the only
	 * parameter the report receives, and the job goes out in a single configured print call.
	 */
	public static void actionPrintCustomerSticker(HashMap<Long, Integer> noteIDsToQtyForCustomerSticker,
			String dialogCode, String errorMessage) {
		try {
			ReportEngineNew ren = new ReportEngineNew("CustomerSticker.rpt");
			ReportParam rp = null;
			ArrayList parameters = new ArrayList();
			for (Map.Entry<Long, Integer> entry : noteIDsToQtyForCustomerSticker.entrySet()) {
				Long id = entry.getKey();
				Integer qty = entry.getValue();
				for (int i = 0; i < qty; i++) {
					rp = new ReportParam(id.longValue());
					rp.setCopyNumber(i);// Print multiple number of stickers
					rp.setStringValue(ABSSettings.getCurrentBusinessUnit().getPlant().getName());
					parameters.add(rp);
				}

			}
			long reportRunID = ProxyAppServer.getInstance().getApplicationAccessMgr().createReportParams(parameters);
			ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));
			PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), 1, dialogCode, false, 0, ABSSettings.getWorkstationSettings());
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, errorMessage);
		}
	}

	/**
	 * Unlike customer stickers, this makes one report and one print call per map entry. Each entry
	 * is keyed by note line ID, and its quantity is both the copy count and the print argument.
	 * The language is the user's when descriptions are translated, otherwise the plant's, and it
	 * is reloaded by ID before its code is passed.
	 */
	public static void actionPrintFinMethodSticker(HashMap<Long, Integer> noteIDsToQtyForFinMethodSticker,
			String dialogCode, String errorMessage) {
		try {
			Language language = null;
			if (ABSSettings.getCurrentLanguage().isTranslateDescription()) {
				language = ABSSettings.getCurrentLanguage();
			} else {
				language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
			}
			language = ProxyAppServer.getInstance().getCustomerMgr().genericLoad(language.getID(), Language.class);
			ReportEngineNew ren = null;
			for (Map.Entry<Long, Integer> entry : noteIDsToQtyForFinMethodSticker.entrySet()) {
				ren = new ReportEngineNew("FinMethodSticker.rpt");
				ren.setParameter("{?PARAM_PLANT}", ABSSettings.getCurrentBusinessUnit().getPlant().getName());
				ren.setParameter("{?PARAM_LANGUAGECODE}", String.valueOf(language.getCode()));
				ren.setParameter("{?PARAM_CLIENTDELIVERYNOTELINE_ID}", String.valueOf(entry.getKey().longValue()));
				ren.setNoOfCopies(entry.getValue().intValue());

				PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), 1, dialogCode,false, entry.getValue().intValue(), ABSSettings.getWorkstationSettings());
			}
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, errorMessage);
		}
	}

	/**
	 * Returns true whenever either map has entries, even if printCustomerStickers is false and
	 * nothing prints; that single flag gates both sticker kinds.
	 */
	public static boolean printCustomerStickersForClientDeliveryNotes(List<ClientDeliveryNote> notes,
			String errorMessage, String dialogCode, boolean printCustomerStickers) {
		HashMap<Long, Integer> noteIDsToQtyForCustomerSticker = getNoteIDsToQtyForCustomerSticker(notes);
		HashMap<Long, Integer> noteIDsToQtyForFinMethodSticker = getnoteIDsToQtyForFinMethodSticker(notes);
		if (noteIDsToQtyForCustomerSticker.isEmpty() && noteIDsToQtyForFinMethodSticker.isEmpty()) {
			return false;
		}
		if (printCustomerStickers && !noteIDsToQtyForCustomerSticker.isEmpty()) {
			PrintClientDeliveryNoteUtil.actionPrintCustomerSticker(noteIDsToQtyForCustomerSticker, dialogCode,
					errorMessage);
		}
		if (printCustomerStickers && !noteIDsToQtyForFinMethodSticker.isEmpty()) {
			PrintClientDeliveryNoteUtil.actionPrintFinMethodSticker(noteIDsToQtyForFinMethodSticker, dialogCode,
					errorMessage);
		}
		return true;
	}

	/**
	 * Maps note ID to sticker count. When CUSTOMERSTICKERS is not 2, the first row of each run of
	 * equal IDs gets 1 when the setting is 0, otherwise its summed line quantity; a note totalling
	 * 6 maps to 6, and one totalling 0 is left out. When it is 2, only
	 * isCBDCustomerStickerToBePrinted decides, always with 1.
	 */
	private static HashMap<Long, Integer> getNoteIDsToQtyForCustomerSticker(List<ClientDeliveryNote> notes) {
		HashMap<Long, Integer> noteIDsToQtyForCustomerSticker = new HashMap<Long, Integer>();
		long previousID = 0;

		for (ClientDeliveryNote cdn : notes) {

			if (cdn.getID() != previousID
					&& cdn.getCustomer().getCustomerResidentialSettings().isPrintStickerAtPackingStation()
					&& PWBSettings.CUSTOMERSTICKERS != 2) {
				int qty = PWBSettings.CUSTOMERSTICKERS == 0 ? 1
						: getQuantityFromCDNL(cdn.getClientDeliveryNoteLines());
				if (qty > 0) {
					noteIDsToQtyForCustomerSticker.put(cdn.getID(), qty);
				}
			}
			// Updated on every row, so an ID repeating itself is skipped. If the same ID reappears
			// after a different one, its new put overwrites the earlier count.
			previousID = cdn.getID();
			if (isCBDCustomerStickerToBePrinted(cdn)) {
				noteIDsToQtyForCustomerSticker.put(cdn.getID(), 1);
			}
		}
		return noteIDsToQtyForCustomerSticker;
	}

	/**
	 * Keys by note line ID, not note ID, so each flagged line gets its own entry: 1 when
	 * FINMETHODSTICKERS is 0, otherwise its counted-out plus scanned-out quantity. Lines where
	 * that sum is 0 are left out.
	 */
	private static HashMap<Long, Integer> getnoteIDsToQtyForFinMethodSticker(List<ClientDeliveryNote> notes) {
		HashMap<Long, Integer> noteIDsToQtyForFinMethodSticker = new HashMap<Long, Integer>();
		for (ClientDeliveryNote cdn : notes) {
			// A note with no lines is skipped. When CUSTOMERSTICKERS is 2 the map is always empty.
			if (cdn.getClientDeliveryNoteLines() == null
					|| PWBSettings.CUSTOMERSTICKERS == 2) {
				continue;
			}
			List<ClientDeliveryNoteLine> lines = cdn.getClientDeliveryNoteLines();
			for (ClientDeliveryNoteLine cdnl : lines) {
				if (!cdnl.getFinishingMethod().isPrintStickerAtOutscan()) {
					continue;
				}
				int qty = PWBSettings.FINMETHODSTICKERS == 0 ? 1
						: cdnl.getQtyCountedOut() + cdnl.getQtyScannedOut();
				if (qty > 0) {
					noteIDsToQtyForFinMethodSticker.put(cdnl.getID(), qty);
				}
			}

		}
		return noteIDsToQtyForFinMethodSticker;
	}
}
