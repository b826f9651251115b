package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * How a flag type shows in one dialog: whether the flags with that code are shown there.
 */
public class FlagOptions extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String flagCode;
	private int dialogID;
	private boolean show;

	public FlagOptions() {
	}

	public String getFlagCode() {
		return flagCode;
	}

	public int getDialogID() {
		return dialogID;
	}

	/**
	 * Whether flags with this code are shown in the dialog given by dialogID.
	 */
	public boolean isShow() {
		return show;
	}
}
