package obvatia.forms.applicationaccess;

import java.util.ArrayList;

/**
 * File types that may be attached to a contact.
 */
public enum ContactAttachmentExtensions {
	PDF, DOC, DOCX, XLS, XLSX, ODT, ODS, TXT, RTF, CSV, MSG, EML, JPG, JPEG, PNG, GIF, BMP, TIF, TIFF;

	/** The allowed extensions, lower case and without the dot. */
	public static ArrayList<String> getValues() {
		ArrayList<String> values = new ArrayList<>();
		for (ContactAttachmentExtensions ext : values()) {
			// Lower-cased constant name, e.g. DOCX gives "docx"; each call builds a new list.
			values.add(ext.name().toLowerCase());
		}
		return values;
	}
}
