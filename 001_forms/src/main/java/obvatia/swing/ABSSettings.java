/*
 * Keeps the client session in static fields of a class that cannot be instantiated. Each of the
 * four setters stores its value first and then calls fire with its event constant. fire builds one
 * ABSSettingsEvent and hands it to each registered listener in turn, on the caller's thread and in
 * the order they were added. Chunk size and toolbar text have getters only here, so they keep
 * their initial values unless set elsewhere.
 */
package obvatia.swing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantDepartment;

/**
 * The client session: current business unit, workstation settings, language, plant department and
 * the user's display settings. The start-up fills it through the setters; a change is sent to the
 * registered {@link ABSSettingsListener}s.
 */
public final class ABSSettings {

	public static final int EVENT_BUSINESS_UNIT = 1;
	public static final int EVENT_LANGUAGE = 2;
	public static final int EVENT_WORKSTATION = 3;
	public static final int EVENT_PLANT_DEPARTMENT = 4;
	public static final int EVENT_CHUNK_SIZE = 5;
	public static final int EVENT_TOOLBAR_TEXT = 8;

	private static BusinessUnit currentBusinessUnit;
	private static Workstation workstationSettings;
	private static Language currentLanguage;
	private static PlantDepartment currentPlantDepartment;
	private static int chunkSizeRowLoad;
	private static boolean showToolbarText = true;
	/**
	 * Copy-on-write lets a listener add or remove listeners while fire iterates; that loop sees
	 * the list as it was when it began.
	 */
	private static final List<ABSSettingsListener> listeners = new CopyOnWriteArrayList<>();

	private ABSSettings() {
	}

	public static void addSettingsListener(ABSSettingsListener l) {
		// The equals check stops a listener being added twice and so told twice of one change.
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public static void removeSettingsListener(ABSSettingsListener l) {
		listeners.remove(l);
	}

	private static void fire(int type) {
		// The class itself is the event source, since there is no instance to use.
		ABSSettingsEvent ev = new ABSSettingsEvent(ABSSettings.class, type);
		for (ABSSettingsListener l : listeners)
			l.settingChanged(ev);
	}

	public static BusinessUnit getCurrentBusinessUnit() {
		return currentBusinessUnit;
	}

	public static void setCurrentBusinessUnit(BusinessUnit bu) {
		// Storing before firing lets listeners read the new value back through the getter.
		currentBusinessUnit = bu;
		fire(EVENT_BUSINESS_UNIT);
	}

	public static Workstation getWorkstationSettings() {
		return workstationSettings;
	}

	public static void setWorkstationSettings(Workstation ws) {
		workstationSettings = ws;
		fire(EVENT_WORKSTATION);
	}

	public static Language getCurrentLanguage() {
		return currentLanguage;
	}

	public static void setCurrentLanguage(Language language) {
		currentLanguage = language;
		fire(EVENT_LANGUAGE);
	}

	public static PlantDepartment getCurrentPlantDepartment() {
		return currentPlantDepartment;
	}

	public static void setCurrentPlantDepartment(PlantDepartment pd) {
		currentPlantDepartment = pd;
		fire(EVENT_PLANT_DEPARTMENT);
	}

	/** Rows loaded per chunk in the grids; 0 means the default (1000). */
	public static int getChunkSizeRowLoad() {
		// The stored value is returned as is, so a 0 reaches the caller, which has to apply the
		// default.
		return chunkSizeRowLoad;
	}

	/** Toolbar buttons show their text. */
	public static boolean isShowToolbarText() {
		return showToolbarText;
	}
}
