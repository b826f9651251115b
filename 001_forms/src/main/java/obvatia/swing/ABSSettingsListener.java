package obvatia.swing;

/** Receives the changes of the client session settings ({@link ABSSettings}). */
public interface ABSSettingsListener {

	/**
	 * Called synchronously by the setter once the new value is stored.
	 */
	void settingChanged(ABSSettingsEvent ev);
}
