/*
 * Base border that reserves no space and paints nothing: insets are zero on every side and it
 * never reports itself opaque. Subclasses override getBorderInsets(Component), and
 * getInteriorRectangle then picks up their insets.
 */
package javax.swing.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Border decorator that has no content of it's own
 */
public abstract class AbstractBorder implements Border, Serializable {

	public Insets getBorderInsets(Component c) {
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * When the caller passes an Insets, it is zeroed and returned without allocating. With null, a
	 * fresh zero Insets comes from the one-argument overload.
	 */
	public Insets getBorderInsets(Component c, Insets newInsets) {
		if(newInsets != null) {
			newInsets.set(0, 0, 0, 0);
		}

		if(newInsets != null) {
			return newInsets;
		}

		return getBorderInsets(c);
	}

	public Rectangle getInteriorRectangle(Component c, int x, int y, int width, int height) {
		Insets insets = getBorderInsets(c);
		return new Rectangle(
				x + insets.left, y + insets.top,
				width - insets.right - insets.left,
				height - insets.top - insets.bottom
		);
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) { }
}
