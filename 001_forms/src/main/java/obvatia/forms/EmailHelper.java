/*
 * Builds a mailto: link from an address, an optional subject and an optional body, and hands it to
 * the desktop's mail action. When there is no screen, no desktop mail support, or the call throws,
 * a warning is logged and, if a screen exists, shown instead. Both launch overloads go through
 * buildMailtoURI.
 */
package obvatia.forms;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Opens the desktop's e-mail application on a new message through a mailto: link.
 */
public class EmailHelper {

	private EmailHelper() {
	}

	public static void launchDefaultMail(String to) {
		launchDefaultMail(to, null, null);
	}

	public static void launchDefaultMail(String to, String subject, String body) {
		String uri = buildMailtoURI(to, subject, body);
		try {
			// Headless and unsupported desktops are caught by these checks, so they go straight to
			// the warning without an exception.
			if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
				Desktop.getDesktop().mail(new URI(uri));
				return;
			}
		} catch (Exception e) {
			// A failure, such as a URISyntaxException from new URI, is logged together with the
			// link and then falls through to the warning.
			ExceptionHandler.handleWithLogOnly(e, uri);
		}
		showNoMailApplication(to);
	}

	/** The mailto: link with the address, and the subject and body when given. */
	public static String buildMailtoURI(String to, String subject, String body) {
		StringBuilder uri = new StringBuilder("mailto:").append(encode(to == null ? "" : to.trim()).replace("%40", "@"));
		// The first parameter that is present gets ?, and a later one gets &. So a body with no
		// subject gives ?body=...
		String separator = "?";
		if (subject != null && !subject.isEmpty()) {
			uri.append(separator).append("subject=").append(encode(subject));
			separator = "&";
		}
		if (body != null && !body.isEmpty()) {
			uri.append(separator).append("body=").append(encode(body));
		}
		return uri.toString();
	}

	private static String encode(String text) {
		// URLEncoder uses form encoding, where a space becomes +. In a mailto: URI a + is a
		// literal character, so + is replaced with %20. A real plus sign is already %2B and is not
		// affected.
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	private static void showNoMailApplication(String to) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("EmailHelper_Res");
		String message = res.getString("msgNoMailApplication") + " " + (to == null ? "" : to);
		ExceptionHandler.addToLog(message);
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, message, res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
		}
	}
}
