/*
 * Paints a rectangle in one color on a Graphics and compares equal to any ColorFill holding an
 * equal color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ColorFill implements Renderable2 {
	private Color color;

	public ColorFill(Color color) {
		this.setColor(color);
	}

	@Override
	public void paint(Graphics graphics, Rectangle rectangle) {
		// The previous color is restored after filling, so later drawing on the same Graphics
		// keeps its own color.
		Color previous = graphics.getColor();
		graphics.setColor(this.color);
		graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		graphics.setColor(previous);
	}

	public Color getColor() {
		return this.color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public boolean equals(Object other) {
		// The color must be non-null, or equals and hashCode throw NullPointerException.
		return other instanceof ColorFill && this.color.equals(((ColorFill) other).getColor());
	}

	@Override
	public int hashCode() {
		return this.color.hashCode();
	}
}
