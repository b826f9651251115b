package obvatia.swing;

import java.util.EventObject;

/** A change of a client session setting; the type tells which setting changed. */
public class ABSSettingsEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * One of the EVENT_ constants of ABSSettings.
	 */
	private final int type;

	public ABSSettingsEvent(Object source, int type) {
		super(source);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
