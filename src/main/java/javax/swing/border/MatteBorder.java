/*
 * Border whose inset strips are filled with a solid color. It stores either a color or a tile icon
 * next to the inset widths kept by EmptyBorder. paintBorder draws only the color, so an icon-only
 * border paints nothing.
 */
package javax.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * Empty border colorized/patterned with Color or Icon
 */
public class MatteBorder extends EmptyBorder {

	private static final long serialVersionUID = 4422834609971747173L;

	protected Color color;
	protected Icon tileIcon;

	public MatteBorder(Insets borderInsets, Color matteColor) {
		super(borderInsets);
		this.color = matteColor;
	}

	public MatteBorder(int top, int left, int bottom, int right, Icon tileIcon) {
		super(top, left, bottom, right);
		this.tileIcon = tileIcon;
 	}

	public MatteBorder(int top, int left, int bottom, int right, Color matteColor) {
		super(top, left, bottom, right);
		this.color = matteColor;
	}

	public MatteBorder(Icon tileIcon) {
		super(-1, -1, -1, -1);
		this.tileIcon = tileIcon;
	}

	public Color getMatteColor() { return color; }

	public Icon getTileIcon() { return tileIcon; }

	/**
	 * Opaque only for a color-only border, because the four filled strips then cover the whole
	 * inset area.
	 */
	@Override
	public boolean isBorderOpaque() { return color != null && tileIcon == null; }

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if(color == null) return;

		// The caller's color is saved here and restored at the end, so later drawing on the same
		// Graphics keeps its own color.
		Color originalColor = g.getColor();
		g.setColor(color);

		// top stripe
		g.fillRect(x, y, width, top);
		// bottom stripe
		g.fillRect(x, y + height - bottom, width, bottom);
		// left column
		g.fillRect(x, y + top, left, height - top - bottom);
		// right column
		g.fillRect(x + width - right, y + top, right, height - top - bottom);

		g.setColor(originalColor);
	}
}
