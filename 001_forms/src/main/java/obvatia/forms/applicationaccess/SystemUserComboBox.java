package obvatia.forms.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * Combo box of the active system users ({@link SysUserProfile}) of a business unit. A user that is
 * not in that list (inactive, other unit) is added by refreshExtraObjectAndSelect.
 */
public class SystemUserComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	private boolean allBusinessUnits;
	private boolean showFullName;

	/**
	 * @param allowEmpty nothing is selected until the user picks a user
	 * @param allBusinessUnits the users of every business unit, not only of the one given to refresh
	 * @param showFullName show "name - full name" instead of the name
	 * @param systemUserSearch the SYSTEMUSERSEARCH setting: 1 searches on the characters typed in a
	 *        row, otherwise a key selects by the first letter
	 */
	public static SystemUserComboBox createComboBox(boolean allowEmpty, boolean allBusinessUnits, boolean showFullName, int systemUserSearch) {
		SystemUserComboBox combo = new SystemUserComboBox();
		combo.allBusinessUnits = allBusinessUnits;
		combo.showFullName = showFullName;
		// Without allowEmpty, the first user is selected at once.
		combo.setAutoSelectFirstRow(!allowEmpty);
		combo.setTypeAheadSearch(systemUserSearch == 1);
		return combo;
	}

	/** Loads the active users of the business unit (and those bound to none), sorted by name. */
	public void refreshSystemUserMinimalInfo(long businessUnitID) {
		List<SysUserProfile> users = new ArrayList<>();
		try {
			// -1 asks for the users of every business unit.
			users.addAll(ProxyAppServer.getInstance().getApplicationAccessMgr().getSystemUsersMinimalInfo(allBusinessUnits ? -1 : businessUnitID));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Sorted case-insensitively. String.valueOf turns a null name into "null", so the
		// comparison does not throw. After a failure, the list is empty.
		users.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
		setItems(users);
	}

	@Override
	protected String getDisplayText(Object item) {
		// Every item must be a SysUserProfile, as refreshSystemUserMinimalInfo loads.
		SysUserProfile u = (SysUserProfile) item;
		// The full name is appended only when it is set; otherwise only the name is shown.
		return showFullName && u.getFullName() != null ? u.getName() + " - " + u.getFullName() : u.getName();
	}
}
