package obvatia.forms.pwb;

import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.swing.ABSSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Prints client delivery notes (report ClientDeliveryNote.rpt) through the printing engine, on the
 * printer configured for the workstation and dialog code; the "WithoutThread" forms print at once.
 */
public class PrintClientDeliveryNoteReport {

	public static final String REPORT = "ClientDeliveryNote.rpt";

	private final int printMode;

	/** @param printMode the print mode handed to the printing engine (2 = touch-screen) */
	public PrintClientDeliveryNoteReport(int printMode) {
		this.printMode = printMode;
	}

	/** Prints the notes, one print job per language of their customers (the user's language when unknown). */
	public void printClientDeliveryGroupedByLanguageNoteWithoutThreadForTS(List<ClientDeliveryNote> notes, String dialogCode) throws Exception {
		// LinkedHashMap prints the groups in the order their languages first appear. A null
		// language forms its own group, printed without the language parameter.
		Map<String, List<ClientDeliveryNote>> byLanguage = new LinkedHashMap<>();
		for (ClientDeliveryNote cdn : notes) {
			// The customer's language comes first, then the user's, then null.
			String language = cdn.getCustomer() != null && cdn.getCustomer().getLanguage() != null ? cdn.getCustomer().getLanguage().getCode()
					: ABSSettings.getCurrentLanguage() != null ? ABSSettings.getCurrentLanguage().getCode() : null;
			byLanguage.computeIfAbsent(language, k -> new ArrayList<>()).add(cdn);
		}
		for (Map.Entry<String, List<ClientDeliveryNote>> group : byLanguage.entrySet())
			print(group.getValue(), group.getKey(), dialogCode);
	}

	/**
	 * A single note prints without the language parameter.
	 */
	public void printClientDeliveryNoteWithoutThreadForTS(ClientDeliveryNote cdn, String dialogCode) throws Exception {
		print(Collections.singletonList(cdn), null, dialogCode);
	}

	@SuppressWarnings("rawtypes")
	public void printClientDeliveryNoteWithoutThreadForTS(ArrayList notes, String dialogCode) throws Exception {
		print(notes, null, dialogCode);
	}

	private void print(List<?> notes, String languageCode, String dialogCode) throws Exception {
		// An empty list prints nothing.
		if (notes.isEmpty())
			return;
		StringJoiner ids = new StringJoiner(",");
		for (Object note : notes)
			ids.add(String.valueOf(((ClientDeliveryNote) note).getID()));
		ReportEngineNew ren = new ReportEngineNew(REPORT);
		// IDs are joined with commas, e.g. "12,15,20".
		ren.setParameter("{?PARAM_CLIENTDELIVERYNOTE_IDS}", ids.toString());
		if (languageCode != null)
			ren.setParameter("{?PARAM_LANGUAGECODE}", languageCode);
		PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), printMode, dialogCode, false, 0,
				ABSSettings.getWorkstationSettings());
	}
}
