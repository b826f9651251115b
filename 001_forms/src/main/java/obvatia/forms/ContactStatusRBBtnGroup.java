package obvatia.forms;

import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * Status of a contact: 1 new, 3 in progress, 4 completed, 5 reviewed, 6 closed. Value 2 is not a
 * status; its button exists (for loops over 1-6) but is never shown.
 */
public class ContactStatusRBBtnGroup extends ABSRBBtnGroupModel {

	public ContactStatusRBBtnGroup() {
		ABSResourceBundle bundle = ABSResourceBundle.getBundle("ContactManager_Res");
		// The empty label fills position 2, so the labels after it take the status values 3 to 6.
		configureABSRBBtnGroup(new String[] { bundle.getString("rbStatusNew"), "", bundle.getString("rbStatusInProgress"),
				bundle.getString("rbStatusCompleted"), bundle.getString("rbStatusReviewed"), bundle.getString("rbStatusClosed") });
	}

	@Override
	public ABSRBBtnGroup createABSRBBtnGroup() {
		ABSRBBtnGroup group = super.createABSRBBtnGroup();
		// Button 2 is hidden, so value 2 can never be picked.
		group.getRBButton(2).setVisible(false);
		return group;
	}
}
