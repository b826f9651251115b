package obvatia.forms.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.ContactCause;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * Combo box of the active {@link ContactCause} entries of the contact manager.
 */
public class ContactCauseComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	public static ContactCauseComboBox createComboBox() {
		return new ContactCauseComboBox();
	}

	/** Loads the active entries from the server. */
	public void refresh() {
		List<ContactCause> items = new ArrayList<>();
		try {
			for (ContactCause o : ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, ContactCause.class)) {
				// Inactive entries are left out.
				if (o.isActive())
					items.add(o);
			}
		} catch (Exception e) {
			// After an error, the entries read so far (possibly none) are still set.
			ExceptionHandler.handle(e);
		}
		setItems(items);
	}

	/** Selects the entry flagged as default, else the first one. */
	public void setDefaultContactCause() {
		for (int i = 0; i < getItemCount(); i++) {
			// The first entry flagged as default wins.
			if (((ContactCause) getItemAt(i)).isDefaultCause()) {
				setSelectedIndex(i);
				return;
			}
		}
		// With an empty list, -1 leaves nothing selected.
		setSelectedIndex(getItemCount() > 0 ? 0 : -1);
	}
}
