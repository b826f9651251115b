/*
 * Maps a sort-device type constant to a new outscan action labelled from the TSPWB_Res bundle;
 * TYPE_UNDEFINED and any other unknown value yield null.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.URIScanInfo;
import obvatia.util.ABSResourceBundle;

import javax.swing.JFrame;

public class ActionForSortDeviceFactory<T extends URIScanInfo> {
 
  public static final int TYPE_EMPTY_BOX = 0 ;
  public static final int TYPE_FULL_BOX = 1 ;
  public static final int TYPE_SORTEXX = 2;
  public static final int TYPE_UNDEFINED = -1 ;
  
  /**
   * Only the empty-box action receives the frame, because it opens a dialog owned by that frame.
   */
  public ActionTSForOutscan<T> getAction(int type, ScreenOutscan screen, JFrame frame){
	ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	switch (type){
	case TYPE_EMPTY_BOX:
	  return new ActionEmptyBox<T>(res.getString("EmptyBox"), screen, frame);
	case TYPE_FULL_BOX:
	  return new ActionFullBox<T>(res.getString("FullBox"), screen);
	case TYPE_SORTEXX:
	  return new ActionSorTexxSensor<T>(res.getString("btnDone"), screen);
	default:
	   return null;
	}
  }
	
}
