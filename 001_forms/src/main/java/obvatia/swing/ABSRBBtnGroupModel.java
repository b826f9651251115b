package obvatia.swing;

/**
 * The options of a choice (texts and their values) that can be shown as a radio-button group or
 * a combo box. Subclasses call a {@code configureABSRBBtnGroup} method in their constructor.
 */
public abstract class ABSRBBtnGroupModel {

	/**
	 * Empty until configured: the group then has no buttons and the combo box has no options.
	 */
	private String[] texts = new String[0];
	private int firstValue = 1;

	protected ABSRBBtnGroupModel() {
	}

	/** Options with the values 1, 2, ... in the order of the texts. */
	protected void configureABSRBBtnGroup(String[] optionTexts) {
		configureABSRBBtnGroup(true, optionTexts);
	}

	/** Options numbered from 1 ({@code oneBased}) or from 0, in the order of the texts. */
	protected void configureABSRBBtnGroup(boolean oneBased, String[] optionTexts) {
		// Copied, so later changes to the caller's array do not change the options.
		texts = optionTexts.clone();
		firstValue = oneBased ? 1 : 0;
	}

	/** The value of the option at a position (0-based). */
	public int getOptionValue(int position) {
		// For example, position 2 gives 3 when one-based and 2 when zero-based.
		return firstValue + position;
	}

	/** A radio-button group with one button per option. */
	public ABSRBBtnGroup createABSRBBtnGroup() {
		ABSRBBtnGroup group = new ABSRBBtnGroup();
		for (int i = 0; i < texts.length; i++)
			group.addOption(getOptionValue(i), texts[i]);
		return group;
	}

	/** A combo box of the options, with an empty first entry when {@code withEmptyOption}. */
	public JABSOptionsComboBox createComboBox(boolean withEmptyOption) {
		JABSOptionsComboBox cmb = new JABSOptionsComboBox();
		fillComboBox(cmb, withEmptyOption);
		return cmb;
	}

	protected void fillComboBox(JABSOptionsComboBox cmb, boolean withEmptyOption) {
		if (withEmptyOption)
			cmb.addOption(-1, "");
		for (int i = 0; i < texts.length; i++)
			cmb.addOption(getOptionValue(i), texts[i]);
	}
}
