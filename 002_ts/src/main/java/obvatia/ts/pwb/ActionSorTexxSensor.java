/*
 * Stops the outscan screen's wait for sorting-device sensors and returns focus to its ID code
 * field; without a screen, as after the one-argument constructor, it does nothing.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.URIScanInfo;

import java.awt.event.ActionEvent;

public class ActionSorTexxSensor<T extends URIScanInfo> extends ActionTSForOutscan<T> {


  private ScreenOutscan screen;
  
  public ActionSorTexxSensor(String actionDescription) {
	super(actionDescription, 0, null);
  }

  public ActionSorTexxSensor(String actionDescription, ScreenOutscan screen) {
	 this(actionDescription);
	 this.screen = screen ;
  }

  public void actionPerformed(ActionEvent e) {
	if (screen == null)
		return;
	
	screen.cancelWaitForSensors();
	screen.requestFocusForIDCodeField();

  }

}
