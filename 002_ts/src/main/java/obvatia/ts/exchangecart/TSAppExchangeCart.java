/*
 * Starts the exchange-cart application: main builds the frame, shows the login screen, passes the
 * client version and checks the window state; any startup exception is shown in a dialog and ends
 * the process with status 1.
 */
package obvatia.ts.exchangecart;

import obvatia.ABSTSApplication;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.exchangecart.packing.ScreenExchangeCartPacking;
import obvatia.ts.newts.MainApplicationNewTS;
import obvatia.ts.newts.ScreenLoginNewTS;
import obvatia.util.ExceptionHandler;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Exchange-cart app: the login screen (1) and, once signed in, the packing screen (2); closing the window ends it. */
public class TSAppExchangeCart extends MainApplicationNewTS {

	public TSAppExchangeCart() throws Exception {
		complete();
		addScreen(new ScreenLoginNewTS(this) {
			@Override
			public void addAllScreens() {
				// The packing screen is added only after sign-in, when the login screen calls
				// addAllScreens, and is then shown at once as screen 2.
				addScreen(new ScreenExchangeCartPacking(TSAppExchangeCart.this), 2);
				showScreen(2);
			}
		}, 1);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Runs shoutDown before the JVM exits with status 0.
				shoutDown();
				System.exit(0);
			}
		});
		setMinimumSize(TSSettingsUI.DIM_MINIMUM_WINDOW);
	}

	public static void main(String[] args) {
		try {
			initialize(args);
			TSAppExchangeCart tsApp = new TSAppExchangeCart();
			tsApp.showScreen(1);
			tsApp.setVersion(ABSTSApplication.versionTs);
			tsApp.checkWindowState();
		} catch (Exception ex) {
			ExceptionHandler.handleWithDialog(ex, "Application cannot be started! Please check log file for details!");
			System.exit(1);
		}
	}
}
