package obvatia.forms;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * Who follows a contact up: 1 a user, 2 the route (the driver at the customer's stop).
 */
public class ContactFollowUpByOptionsRBGroup extends ABSRBBtnGroupModel {

	public static final int BY_USER = 1;
	public static final int BY_ROUTE = 2;

	public ContactFollowUpByOptionsRBGroup() {
		ABSResourceBundle bundle = ABSResourceBundle.getBundle("ContactManager_Res");
		// Label order sets the values: the first button is 1 (user) and the second is 2 (route),
		// matching the constants.
		configureABSRBBtnGroup(new String[] { bundle.getString("rbFollowUpByUser"), bundle.getString("rbFollowUpByRoute") });
	}
}
