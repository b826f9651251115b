package obvatia.forms.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.ContactCategory;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * Combo box of the active {@link ContactCategory} entries of the contact manager.
 */
public class ContactCategoryComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	public static ContactCategoryComboBox createComboBox() {
		return new ContactCategoryComboBox();
	}

	/** Loads the active entries from the server. */
	public void refresh() {
		List<ContactCategory> items = new ArrayList<>();
		try {
			for (ContactCategory o : ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, ContactCategory.class)) {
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
	public void setDefaultContactCategory() {
		for (int i = 0; i < getItemCount(); i++) {
			// The first entry flagged as default wins.
			if (((ContactCategory) getItemAt(i)).isDefaultCategory()) {
				setSelectedIndex(i);
				return;
			}
		}
		// With an empty list, -1 leaves nothing selected.
		setSelectedIndex(getItemCount() > 0 ? 0 : -1);
	}
}
