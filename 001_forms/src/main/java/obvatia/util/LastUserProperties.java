package obvatia.util;

import java.util.prefs.Preferences;

/** Preferences of the last user of this machine, kept between sessions. */
public class LastUserProperties {

	private static final String ZOOM_LEVEL_PREVIEWER = "zoomLevelPreviewer";

	private LastUserProperties() {
	}

	private static Preferences prefs() {
		// The node belongs to the operating-system user, so a value is shared by everyone using
		// that account.
		return Preferences.userRoot().node("obvatia/client");
	}

	/** Last zoom (percent) of the print previewer; 100 when none was saved. */
	public static int getZoomLevelPreviewer() {
		// A stored value that is not an integer also reads back as 100.
		return prefs().getInt(ZOOM_LEVEL_PREVIEWER, 100);
	}

	public static void setZoomLevelPreviewer(int zoom) {
		// There is no range check: any int is stored and returned unchanged.
		prefs().putInt(ZOOM_LEVEL_PREVIEWER, zoom);
	}
}
