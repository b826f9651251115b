package obvatia.ts;

import javax.swing.JPanel;

/**
 * Panel of an old-style touch-screen application (the start or header panel of the main frame). The constructor
 * calls jbInit(), which builds the panel (a subclass's jbInit calls its initialize() itself).
 */
public abstract class HeaderPanelTS extends JPanel {

	private static final long serialVersionUID = 1L;

	private boolean highlighted;

	public HeaderPanelTS() {
		// jbInit runs before the subclass's field initializers and constructor body, so it must
		// not rely on them.
		jbInit();
	}

	/** Hook: shows a business object on the panel. */
	protected abstract void mapObjectToScreen(Object po);

	/** Hook: creates the child components. */
	protected abstract void initialize();

	/** Hook: builds and lays out the panel; called by the constructor. */
	protected abstract void jbInit();

	/** Marks the panel as the active one (highlight background). */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		// Opaque so the highlight is painted; a null background falls back to the parent's colour.
		setOpaque(true);
		setBackground(highlighted ? TSSettings.HIGHLIGHT_COLOR : null);
		repaint();
	}
}
