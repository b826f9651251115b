package obvatia.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/** Loads icons from the class path (e.g. {@code /obvatia/icons/info.gif}) and keeps them. */
public class ABSIconProvider {

	private static final ABSIconProvider INSTANCE = new ABSIconProvider();

	private final Map<String, ImageIcon> icons = new HashMap<>();

	private ABSIconProvider() {
	}

	public static ABSIconProvider getInstance() {
		return INSTANCE;
	}

	/** The icon at this class-path path; an empty icon (logged) when the resource is missing. */
	public synchronized ImageIcon getImageIcon(String path) {
		ImageIcon icon = icons.get(path);
		if (icon == null) {
			URL url = ABSIconProvider.class.getResource(path);
			if (url != null) {
				icon = new ImageIcon(url);
			} else {
				ExceptionHandler.addToLog("Icon not found: " + path);
				icon = new ImageIcon();
			}
			// Missing resources are cached too, so each absent path is logged once and later calls
			// get the same empty icon.
			icons.put(path, icon);
		}
		return icon;
	}
}
