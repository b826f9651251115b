package obvatia.forms.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.ContactResolution;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * Combo box of the active {@link ContactResolution} entries of the contact manager.
 */
public class ContactResolutionComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	public static ContactResolutionComboBox createComboBox() {
		return new ContactResolutionComboBox();
	}

	/** Loads the active entries from the server. */
	public void refresh() {
		List<ContactResolution> items = new ArrayList<>();
		try {
			// Null criteria load every entry; inactive ones are dropped here. After a failure,
			// setItems still runs with whatever entries were collected, possibly none.
			for (ContactResolution o : ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, ContactResolution.class)) {
				if (o.isActive())
					items.add(o);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		setItems(items);
	}
}
