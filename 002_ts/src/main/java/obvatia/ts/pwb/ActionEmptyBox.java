/*
 * Opens the empty-box dialog for the scanned item's client, or for no client when nothing was
 * scanned. The dialog is preloaded with that client's delivery note for the current batch. Closing
 * the dialog hands keyboard focus back to the outscan screen's ID code field.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class ActionEmptyBox<T extends URIScanInfo> extends ActionTSForOutscan<T> {

  
  private JFrame frame ;
  private ScreenOutscan screen ;

  public ActionEmptyBox(String actionDescription) {
    super(actionDescription, KeyEvent.VK_F10, "/obvatia/icons/reportcirculatinginventory4.gif");
  }

  /**
   * Supplies the owner frame and the screen that actionPerformed uses for the dialog and for
   * refocusing.
   */
  public ActionEmptyBox(String actionDescription, ScreenOutscan screen,
      JFrame frame) {
	this(actionDescription);
	this.screen = screen ;
	this.frame = frame ;
  }

  public void actionPerformed(ActionEvent e) {
	
	Client client = null;
    if (uriScanInfo != null){ 
    	client = new Client(uriScanInfo.getClientID());
    	client.setName(uriScanInfo.getClientName());
    	client.setClientNumber(uriScanInfo.getClientNumber());
    }
	
	ClientDeliveryNote clientDeliveryNote = null;
	try {
	  // Client ID -1 stands for no client; if the lookup fails, the error is reported and the
	  // dialog still opens with a null note.
	  clientDeliveryNote =
	      ProxyAppServer.getInstance().getPWBMgr().getClientDelNoteForEmptyBox(
	          client != null ? client.getID() : -1, PWBSettings.batch.getID());
	} catch (Exception ex) {
	  ExceptionHandler.handle(ex);
	}
	  
	EmptyBoxDialog dlg =
	    new EmptyBoxDialog(frame, boxNumber, client, clientDeliveryNote) {
		  public void dispose() {
		    super.dispose();
		    screen.requestFocusForIDCodeField();
		  };
		};
	dlg.addPopupListener(screen);
	dlg.setVisible(true);
  }
}
