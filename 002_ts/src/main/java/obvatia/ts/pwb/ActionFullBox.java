/*
 * Books an extra box for the scanned item once the user confirms. It then shows the new box number
 * on the outscan screen and starts the sorting interface for the item.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.CustomerResidentialSettings;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.MainApplicationTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

public class ActionFullBox<T extends URIScanInfo> extends ActionTSForOutscan<T> {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res") ;
	private ScreenOutscan screen ;

	public ActionFullBox(String actionDescription, ScreenOutscan screen) {
		super(actionDescription, 0, null);
		this.screen = screen ;
	}

	public void actionPerformed(ActionEvent e) {
		// The client name fills the placeholder in the confirmation text; any answer other than
		// Yes, including closing the dialog, does nothing.
		int opt = JOptionPane.showConfirmDialog(
			MainApplicationTS.getInstance(), 
			MessageFormat.format(res.getString("msgConfirmExtraBox"), 
			uriScanInfo.getClientName()), 
			res.getString("Question"),
			JOptionPane.YES_NO_OPTION);
		if (opt == JOptionPane.YES_OPTION){
			try{
				long batchID  = PWBSettings.batch.getID();
				CustomerResidentialSettings crs = ProxyAppServer.getInstance().getPWBMgr().getCustomerResidentialSettings(uriScanInfo.getCustomerID()) ;
				int boxNumber = ProxyAppServer.getInstance().getPWBMgr().processURIForExtraBox(uriScanInfo, batchID, crs.isPresortCustomer());  
				screen.refreshBoxInfo(uriScanInfo.getSortingInfo(), boxNumber);
				screen.callSortingInterface(uriScanInfo);
				// Reached only after the server has booked the box and the screen has been
				// updated; a server exception skips the refresh and leaves the action enabled.
				setEnabled(false);
			}catch(ServerArchipelException ex){
				ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
			}
		}
		

	}

}
