package obvatia.proxy;

/*
 * STAND-IN for the application server's AppServerMgr: its answers are computed from the in-memory
 * ServerStore (see ServerStore for the seed data).
 */

import obvatia.exceptions.ServerArchipelException;

public class AppServerMgr extends AbstractMgr {

	AppServerMgr(ServerStore store) {
		super(store);
	}

	/** The next value of a database sequence. */
	public long getSequenceNextVal(String sequenceName) throws ServerArchipelException {
		return store.nextSequenceValue(sequenceName);
	}

	/**
	 * The system settings as they apply to the plant, without a session: a value set for the plant
	 * (seeded as setting CODE@plantID) counts as set explicitly; else the general value with its
	 * default mark. Values are Boolean (true/false), Integer or String.
	 */
	public java.util.Map<String, obvatia.bl.applicationaccess.SystemSettingMin> getSystemSettingListForPlantWithoutSession(
			obvatia.bl.plant.Plant plant) throws ServerArchipelException {
		java.util.Map<String, obvatia.bl.applicationaccess.SystemSettingMin> result = new java.util.HashMap<>();
		for (String code : store.getSettingCodes()) {
			if (code.contains("@"))
				continue;
			String plantCode = plant != null ? code + "@" + plant.getID() : null;
			String plantValue = plantCode != null ? store.getSetting(plantCode) : null;
			String value = plantValue != null ? plantValue : store.getSetting(code);
			boolean usedAsDefault = plantValue == null && store.isSettingUsedAsDefault(code);
			result.put(code, new obvatia.bl.applicationaccess.SystemSettingMin(code, settingValue(value), usedAsDefault));
		}
		return result;
	}

	private static Object settingValue(String value) {
		if (value == null)
			return null;
		String v = value.trim();
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false"))
			return Boolean.valueOf(v);
		try {
			return Integer.valueOf(v);
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
