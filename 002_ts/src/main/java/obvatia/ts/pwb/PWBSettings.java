package obvatia.ts.pwb;

import obvatia.bl.pwb.Batch;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

import java.util.List;

/**
 * Session settings of the PWB (residential laundry) touch-screen apps: the batch being worked on,
 * this station's presort number and the sticker settings.
 */
public class PWBSettings {

	/** Usage of the batch code on the screens: year, week and number (see Batch.getBatchProductionCode). */
	public static final int BATCH_USAGE = 1;

	/** The production batch being worked on. */
	public static Batch batch;
	/** Presort number of this station (0: none). */
	public static int presortNumber;
	/** System setting CUSTOMERSTICKERS: 0 one customer sticker per note, 2 CBD rules, else one per piece. */
	public static int CUSTOMERSTICKERS;
	/** System setting FINMETHODSTICKERS: 0 one finishing-method sticker per line, else one per piece. */
	public static int FINMETHODSTICKERS;

	/**
	 * Holds only static state and is never instantiated.
	 */
	private PWBSettings() {
	}

	/** Reads the sticker settings and takes the newest open batch (null when there is none). */
	public static void retrieveSettings() throws Exception {
		ProxyAppServer proxy = ProxyAppServer.getInstance();
		CUSTOMERSTICKERS = proxy.getIntegerSettingValue("CUSTOMERSTICKERS");
		FINMETHODSTICKERS = proxy.getIntegerSettingValue("FINMETHODSTICKERS");
		// One setting per workstation: workstation code WS1 reads PRESORTNUMBER@WS1.
		presortNumber = proxy.getIntegerSettingValue("PRESORTNUMBER@" + ABSSettings.getWorkstationSettings().getCode());
		List<Batch> open = proxy.getPWBMgr().getOpenBatches();
		// Takes the first open batch the server returns. With none, batch is null and
		// ScreenOutscan only shows its no-batch message.
		batch = open.isEmpty() ? null : open.get(0);
	}
}
