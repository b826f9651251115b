/*
 * Draws a title label over a left-to-right gradient that runs from a darker shade of the panel
 * background (light gray when the look and feel has none) to the background itself.
 */
package obvatia.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.UIManager;

/** A section title: bold text on a background that fades from left to right. */
public class JABSFaddingLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JABSFaddingLabel() {
		this("", UIManager.getFont("ABSTitleLabel.font"));
	}

	public JABSFaddingLabel(String text, Font font) {
		super(text);
		if (font != null)
			setFont(font);
		else
			setFont(getFont().deriveFont(Font.BOLD));
		// Left non-opaque so the label's own painting does not cover the gradient with a solid
		// background.
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		Color start = UIManager.getColor("Panel.background");
		if (start == null)
			start = Color.LIGHT_GRAY;
		g2.setPaint(new GradientPaint(0, 0, start.darker(), getWidth(), 0, start));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
		super.paintComponent(g);
	}
}
