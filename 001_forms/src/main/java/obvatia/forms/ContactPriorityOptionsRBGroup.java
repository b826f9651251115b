package obvatia.forms;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * Priority of a contact: 1 normal (the default of a new contact), 2 high, 3 urgent.
 */
public class ContactPriorityOptionsRBGroup extends ABSRBBtnGroupModel {

	public ContactPriorityOptionsRBGroup() {
		ABSResourceBundle bundle = ABSResourceBundle.getBundle("ContactManager_Res");
		// Label order sets the values: normal is 1, high is 2, urgent is 3.
		configureABSRBBtnGroup(new String[] { bundle.getString("rbPriorityNormal"), bundle.getString("rbPriorityHigh"),
				bundle.getString("rbPriorityUrgent") });
	}
}
