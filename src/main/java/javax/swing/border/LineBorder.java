/*
 * Draws a solid outline in one colour, made of thickness nested one-pixel rectangles, and reports
 * that thickness as its inset on every side.
 */
package javax.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Border drawn as a rectangle outline of one colour, thickness pixels wide.
 */
public class LineBorder extends AbstractBorder {
    private static final long serialVersionUID = 1L;

    protected int thickness;
    protected Color lineColor;

    public LineBorder(Color color) {
        this(color, 1);
    }

    public LineBorder(Color color, int thickness) {
        this.lineColor = color;
        this.thickness = thickness;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // A null colour or non-positive thickness draws nothing, yet the insets still report the
        // thickness.
        if (lineColor == null || thickness <= 0) {
            return;
        }
        Color old = g.getColor();
        g.setColor(lineColor);
        // Each pass draws one pixel further in; drawRect covers width+1 pixels, hence the -1.
        // Thickness 2, width 10: x..x+9, then x+1..x+8.
        for (int i = 0; i < thickness; i++) {
            g.drawRect(x + i, y + i, width - i - i - 1, height - i - i - 1);
        }
        // Restores the caller's colour so later painting with this Graphics is unaffected.
        g.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(thickness, thickness, thickness, thickness);
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }
}
