/*
 * Base for outscan actions that holds the scanned item and the box number. Callers set both
 * through setURI and setBoxNo before the action fires, and subclasses read them.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.URIScanInfo;
import obvatia.ts.ActionTS;

public abstract class ActionTSForOutscan<T extends URIScanInfo> extends ActionTS {
  
  protected T uriScanInfo;
  protected int boxNumber ;
  
  public ActionTSForOutscan(String actionDescription, int acceleratorKey, String iconLocation){
	super(actionDescription, acceleratorKey, iconLocation);
  }
  
  public void setURI(T uriScanInfo) {
	  this.uriScanInfo = uriScanInfo;
  }
  
  public void setBoxNo(int newBoxNumber) {
	  this.boxNumber = newBoxNumber;
  }
}
