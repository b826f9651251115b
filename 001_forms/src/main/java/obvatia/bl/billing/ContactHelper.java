package obvatia.bl.billing;

import java.text.SimpleDateFormat;
import java.util.List;

import obvatia.bl.applicationaccess.ContactFollowUpNote;

/** Helpers for contacts of the contact manager. */
public final class ContactHelper {

	private ContactHelper() {
	}

	/**
	 * The follow-up notes as an HTML fragment, newest first as given: per note a header line with date
	 * and user, then the text. With plainText the notes are joined as lines of text instead.
	 */
	public static String formatFollowUpNotes(List<ContactFollowUpNote> notes, boolean plainText) {
		StringBuilder sb = new StringBuilder();
		// A null list still gives a valid empty result, either "" or an empty HTML document.
		if (notes == null)
			return plainText ? "" : "<html><body></body></html>";
		// Created per call, since a shared SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (!plainText)
			sb.append("<html><body>");
		for (ContactFollowUpNote note : notes) {
			// A missing date or user leaves an empty part, which trim() removes below. The stored
			// user name comes before the linked user's name.
			String header = (note.getNoteDate() != null ? format.format(note.getNoteDate()) : "") + " "
					+ (note.getUserName() != null ? note.getUserName() : note.getUser() != null ? note.getUser().getName() : "");
			String text = note.getNote() != null ? note.getNote() : "";
			if (plainText) {
				sb.append(header.trim()).append('\n').append(text).append('\n');
			} else {
				// Escaping comes before the newline replacement so that the inserted <br> tags are
				// not escaped themselves.
				sb.append("<p><b>").append(escape(header.trim())).append("</b><br>")
						.append(escape(text).replace("\n", "<br>")).append("</p>");
			}
		}
		if (!plainText)
			sb.append("</body></html>");
		return sb.toString();
	}

	private static String escape(String text) {
		// The ampersand goes first. Otherwise the entities added for < and > would be escaped
		// again, e.g. &lt; becoming &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
