/*
 * Paints a small bevelled button with a centred filled triangle. paintComponent fills the
 * background when opaque, draws a highlight on the top and left edges and shadow lines on the
 * bottom and right, then sizes the arrow from the smaller side and hands it to paintTriangle. The
 * triangle is filled with darkShadow when enabled and with shadow when disabled. NORTH, SOUTH and
 * WEST have their own shapes; every other direction value draws an arrow pointing east.
 */
package javax.swing.plaf.basic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

/**
 * Button that shows a filled triangle pointing NORTH, SOUTH, EAST or WEST.
 */
public class BasicArrowButton extends AbstractButton implements SwingConstants {
    private static final long serialVersionUID = 1L;

    protected int direction;
    private final Color shadow;
    private final Color darkShadow;
    private final Color highlight;

    public BasicArrowButton(int direction, Color background, Color shadow, Color darkShadow, Color highlight) {
        this.direction = direction;
        this.shadow = shadow;
        this.darkShadow = darkShadow;
        this.highlight = highlight;
        setBackground(background);
        setOpaque(true);
    }

    @Override
    public Dimension getPreferredSize() {
        // A fixed 16x16 no matter what the button holds.
        return new Dimension(16, 16);
    }

    /**
     * The arrow is a quarter of the smaller side (at least 2 pixels) and is centred.
     */
    @Override
    protected void paintComponent(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, w, h);
        }
        g.setColor(highlight);
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(0, 0, 0, h - 1);
        // The shadow lines sit one pixel inside the dark-shadow lines drawn next, giving a
        // two-pixel bevel on the bottom and right.
        g.setColor(shadow);
        g.drawLine(1, h - 2, w - 2, h - 2);
        g.drawLine(w - 2, 1, w - 2, h - 2);
        g.setColor(darkShadow);
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 0, w - 1, h - 1);

        // A 16x16 button gives size 4 drawn at (6,6); a 6x6 button gives 6/4 = 1, raised to 2.
        int size = Math.max(2, Math.min(w, h) / 4);
        paintTriangle(g, (w - size) / 2, (h - size) / 2, size, direction, isEnabled());
    }

    public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
        // mid is half the size rounded down and sets the tip. NORTH with size 4 at (6,6) gives
        // points (6,9), (8,6), (10,9).
        int mid = size / 2;
        int[] xs;
        int[] ys;
        switch (direction) {
            case NORTH:
                xs = new int[] {x, x + mid, x + size};
                ys = new int[] {y + mid + 1, y, y + mid + 1};
                break;
            case SOUTH:
                xs = new int[] {x, x + mid, x + size};
                ys = new int[] {y, y + mid + 1, y};
                break;
            case WEST:
                xs = new int[] {x + mid + 1, x, x + mid + 1};
                ys = new int[] {y, y + mid, y + size};
                break;
            // Any direction not matched above, EAST included, draws a right-pointing arrow.
            default:
                xs = new int[] {x, x + mid + 1, x};
                ys = new int[] {y, y + mid, y + size};
                break;
        }
        g.setColor(isEnabled ? darkShadow : shadow);
        g.fillPolygon(xs, ys, 3);
    }
}
