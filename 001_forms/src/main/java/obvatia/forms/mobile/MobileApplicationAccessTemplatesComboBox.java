package obvatia.forms.mobile;

import java.util.Optional;

import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.forms.ABSPOComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * Combo box of the mobile application access templates.
 */
public class MobileApplicationAccessTemplatesComboBox extends ABSPOComboBox {

	private static final long serialVersionUID = 1L;

	/**
	 * The combo starts empty; it holds nothing until refresh is called.
	 */
	public static MobileApplicationAccessTemplatesComboBox createComboBox() {
		return new MobileApplicationAccessTemplatesComboBox();
	}

	/** Loads the templates from the server; nothing is selected afterwards. */
	public void refresh() {
		removeAllItems();
		try {
			// No selection criteria are passed.
			for (MAATemplateHeader template : ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, MAATemplateHeader.class))
				addItem(template);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		setSelectedItem(null);
	}

	/** The template marked as the Route Assistant default, if any. */
	public Optional<MAATemplateHeader> getRasaDefault() {
		// Only the loaded items are searched, so the result is empty before refresh. When several
		// templates are marked, the first in combo order wins.
		for (int i = 0; i < getItemCount(); i++) {
			MAATemplateHeader template = (MAATemplateHeader) getItemAt(i);
			if (template.isRasaDefault())
				return Optional.of(template);
		}
		return Optional.empty();
	}
}
