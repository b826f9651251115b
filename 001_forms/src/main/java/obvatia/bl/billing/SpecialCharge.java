/*
 * Defines a special charge. It holds a code, a description with per-language descriptions and a
 * translations text, and a fixed amount or percentage with new and old values around a start date.
 * It also holds a frequency, a tax group, an invoice line type and several flags. Besides plain
 * accessors, getDescription(Language) finds a description for a language, falling back from the
 * added descriptions to the translations text and then to the plain description. toString joins
 * code and description.
 */
package obvatia.bl.billing;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.DescriptionObject;
import obvatia.bl.Translations;
import obvatia.bl.customer.Language;

/**
 * A special charge: a fixed amount or a percentage charged with a frequency (1 weekly, 2 every delivery, 3
 * every invoice, 4 every direct invoice, 5 per delivered piece, 6 every printed delivery note, 7 every normal
 * visit, 8 every special visit, 9 every active wearer per invoice, 10 per registered weight). The new amount
 * or percentage applies from the start date, the old one before it.
 */
public class SpecialCharge extends GenericSpecialCharge {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	/**
	 * Raw translations text, which getDescription(Language) hands to Translations.lookup.
	 */
	private String translations;
	private List<DescriptionObject> descriptions = new ArrayList<>();
	private boolean fixedAmount;
	/**
	 * These are boxed Doubles, so any of the four amounts and percentages may be null; callers
	 * must check before unboxing.
	 */
	private Double newAmount;
	private Double oldAmount;
	private Double newPercentage;
	private Double oldPercentage;
	private Date startDate;
	private int frequency;
	private boolean enableBillAssure;
	private TaxGroup taxGroup;
	private long invoiceLineTypeID;
	private boolean specialChargeControl;
	/**
	 * New charges start active.
	 */
	private boolean active = true;

	public SpecialCharge() {
	}

	public SpecialCharge(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTranslations() {
		return translations;
	}

	public void setTranslations(String translations) {
		this.translations = translations;
	}

	public List<DescriptionObject> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(List<DescriptionObject> descriptions) {
		this.descriptions = descriptions;
	}

	public boolean isFixedAmount() {
		return fixedAmount;
	}

	public void setFixedAmount(boolean fixedAmount) {
		this.fixedAmount = fixedAmount;
	}

	public Double getNewAmount() {
		return newAmount;
	}

	public void setNewAmount(Double newAmount) {
		this.newAmount = newAmount;
	}

	public Double getOldAmount() {
		return oldAmount;
	}

	public void setOldAmount(Double oldAmount) {
		this.oldAmount = oldAmount;
	}

	public Double getNewPercentage() {
		return newPercentage;
	}

	public void setNewPercentage(Double newPercentage) {
		this.newPercentage = newPercentage;
	}

	public Double getOldPercentage() {
		return oldPercentage;
	}

	public void setOldPercentage(Double oldPercentage) {
		this.oldPercentage = oldPercentage;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public boolean isEnableBillAssure() {
		return enableBillAssure;
	}

	public void setEnableBillAssure(boolean enableBillAssure) {
		this.enableBillAssure = enableBillAssure;
	}

	public TaxGroup getTaxGroup() {
		return taxGroup;
	}

	public void setTaxGroup(TaxGroup taxGroup) {
		this.taxGroup = taxGroup;
	}

	public long getInvoiceLineTypeID() {
		return invoiceLineTypeID;
	}

	public void setInvoiceLineTypeID(long invoiceLineTypeID) {
		this.invoiceLineTypeID = invoiceLineTypeID;
	}

	public boolean isSpecialChargeControl() {
		return specialChargeControl;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Appends without checking whether that language is already present. getDescription(Language)
	 * returns the first match, so a later duplicate is never found.
	 */
	public void addDescription(DescriptionObject description) {
		descriptions.add(description);
	}

	/** The description in that language: an added one, a translation or the plain text; null when there is none. */
	public DescriptionObject getDescription(Language language) {
		for (DescriptionObject d : descriptions) {
			// Matches by language ID, not by object identity. With a null language, or with
			// entries that have no language, no added description matches.
			if (language != null && d.getLanguage() != null && d.getLanguage().getID() == language.getID())
				return d;
		}
		// Example: when no added description is in language 5, the translations text is searched
		// for language 5; if it has none, the plain description is used.
		String text = Translations.lookup(translations, language);
		if (text == null)
			text = description;
		// Wraps the found text in a new DescriptionObject of the requested language with the char
		// ' '. Returns null only when there is neither a translation nor a plain description.
		return text != null ? new DescriptionObject(' ', language, text) : null;
	}

	@Override
	public String toString() {
		// Shows "null" for a missing code or description.
		return code + " " + description;
	}
}
