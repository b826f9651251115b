package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.Translations;
import obvatia.bl.customer.Language;

/**
 * A flag (warning) on a garment or a unique residential item: its type code, texts, colour and priority.
 */
public class Flag extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String translations;
	private String color;
	private int priority;
	private boolean showAlways;
	private boolean assignedByCustomer;
	private boolean assignedByCustomerFlagAccepted;
	private long garmentID;
	private long uniqueResidentialItemID;

	public Flag() {
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getColor() {
		return color;
	}

	public int getPriority() {
		return priority;
	}

	public boolean isShowAlways() {
		return showAlways;
	}

	public boolean isAssignedByCustomer() {
		return assignedByCustomer;
	}

	public boolean isAssignedByCustomerFlagAccepted() {
		return assignedByCustomerFlagAccepted;
	}

	public void setAssignedByCustomerFlagAccepted(boolean assignedByCustomerFlagAccepted) {
		this.assignedByCustomerFlagAccepted = assignedByCustomerFlagAccepted;
	}

	public long getGarmentID() {
		return garmentID;
	}

	public long getUniqueResidentialItemID() {
		return uniqueResidentialItemID;
	}

	public void setUniqueResidentialItemID(long uniqueResidentialItemID) {
		this.uniqueResidentialItemID = uniqueResidentialItemID;
	}

	/** The translated description, or null when there is none for that language. */
	public DescriptionObject getDescription(Language language) {
		String text = Translations.lookup(translations, language);
		// No fallback to the plain description, unlike Product: callers get null when that
		// language has no translation.
		return text != null ? new DescriptionObject(' ', language, text) : null;
	}

	/** A flag equals another flag with the same OID and the display options of its flag type. */
	@Override
	public boolean equals(Object obj) {
		// A FlagOptions matches when its flag code equals this flag's code, and a flag with a null
		// code matches none. Any other object goes to the superclass rule.
		if (obj instanceof FlagOptions)
			return code != null && code.equals(((FlagOptions) obj).getFlagCode());
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Left to the superclass, the same rule equals uses for objects that are not FlagOptions.
		return super.hashCode();
	}
}
