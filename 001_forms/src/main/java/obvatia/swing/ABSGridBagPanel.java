/*
 * Places child components on a GridBagLayout by row and column, with preset field sizes as
 * Dimension constants. The overloads cascade: the shorter addComponent forms fill in a 1x1 span,
 * the LINE_START anchor, no fill and the panel's default insets, and every form ends in the
 * eight-argument addComponent, which builds the constraints. The addFilledComponent forms follow
 * the same path with a horizontal fill unless another fill is given. No state is shared between
 * calls besides the default insets.
 */
package obvatia.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel with a GridBagLayout: components are placed by (row, column[, width, height]) and the
 * standard field sizes are given as constants.
 */
public class ABSGridBagPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final Dimension TINY_2_FIELD = new Dimension(40, 22);
	public static final Dimension TINY_3_FIELD = new Dimension(60, 22);
	public static final Dimension TINY_ICON_FIELD = new Dimension(24, 22);
	public static final Dimension SHORT_FIELD = new Dimension(80, 22);
	public static final Dimension SHORT_2_FIELD = new Dimension(100, 22);
	/**
	 * Despite its place in the SHORT series, this size is 60 wide, the same as TINY_3_FIELD and
	 * narrower than SHORT_FIELD.
	 */
	public static final Dimension SHORT_4_FIELD = new Dimension(60, 22);
	public static final Dimension MEDIUM_FIELD = new Dimension(120, 22);
	public static final Dimension MEDIUM_3_FIELD = new Dimension(140, 22);
	public static final Dimension MEDIUM_7_FIELD = new Dimension(180, 22);
	public static final Dimension MEDIUM_8_FIELD = new Dimension(200, 22);
	public static final Dimension LONG_FIELD = new Dimension(250, 22);
	public static final Dimension LONG_2_FIELD = new Dimension(300, 22);
	/**
	 * The three sizes from here on are taller than the one-line height of 22 used by every size
	 * above.
	 */
	public static final Dimension HUGE_3_FIELD = new Dimension(600, 100);
	public static final Dimension TOUCH_3_FIELD = new Dimension(180, 60);
	public static final Dimension TOUCH_4_FIELD = new Dimension(240, 60);

	/**
	 * Given once at construction and used by every add call that passes no insets of its own.
	 */
	private final Insets defaultInsets;

	public ABSGridBagPanel() {
		// Two pixels above and below, four on the left and right of each component.
		this(new Insets(2, 4, 2, 4));
	}

	public ABSGridBagPanel(Insets defaultInsets) {
		super(new GridBagLayout());
		this.defaultInsets = defaultInsets;
	}

	public void addComponent(Component c, int row, int col) {
		addComponent(c, row, col, 1, 1);
	}

	public void addComponent(Component c, int row, int col, int width, int height) {
		addComponent(c, row, col, width, height, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
	}

	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill) {
		addComponent(c, row, col, width, height, anchor, fill, defaultInsets);
	}

	/** Places a component at (row, col) with a span, anchor, fill and insets; a fill also takes the free space. */
	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill, Insets insets) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = row;
		gbc.gridx = col;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.anchor = anchor;
		gbc.fill = fill;
		gbc.insets = insets;
		// Only the directions a component fills get weight 1.0, so that column or row takes the
		// free space; for example HORIZONTAL gives weightx 1.0 and weighty 0.0, while NONE leaves
		// both at 0.0 and the component keeps its preferred size at its anchor.
		gbc.weightx = fill == GridBagConstraints.HORIZONTAL || fill == GridBagConstraints.BOTH ? 1.0 : 0.0;
		gbc.weighty = fill == GridBagConstraints.VERTICAL || fill == GridBagConstraints.BOTH ? 1.0 : 0.0;
		add(c, gbc);
	}

	/** Places a component filling its cell horizontally. */
	public void addFilledComponent(Component c, int row, int col) {
		addFilledComponent(c, row, col, GridBagConstraints.HORIZONTAL);
	}

	public void addFilledComponent(Component c, int row, int col, int fill) {
		addFilledComponent(c, row, col, 1, 1, fill);
	}

	public void addFilledComponent(Component c, int row, int col, int width, int height, int fill) {
		addFilledComponent(c, row, col, width, height, fill, defaultInsets);
	}

	public void addFilledComponent(Component c, int row, int col, int width, int height, int fill, Insets insets) {
		// Filled components keep the LINE_START anchor, which matters only in a direction they do
		// not fill.
		addComponent(c, row, col, width, height, GridBagConstraints.LINE_START, fill, insets);
	}
}
