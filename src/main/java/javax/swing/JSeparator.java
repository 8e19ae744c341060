/*
 * Draws one divider line in the foreground colour, horizontal or vertical by the orientation fixed
 * at construction; getPreferredSize and paintComponent both branch on that orientation, and any
 * value other than VERTICAL is drawn as horizontal.
 */
package javax.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A one pixel line across the component (HORIZONTAL) or down it (VERTICAL), centred in a 2 pixel
 * thick strip.
 */
public class JSeparator extends JComponent implements SwingConstants {
    private static final long serialVersionUID = 1L;

    private int orientation;

    public JSeparator(int orientation) {
        this.orientation = orientation;
        // paintComponent draws with the foreground, so setForeground changes this grey line
        // colour.
        setForeground(new Color(128, 128, 128));
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        // Zero along the line, so the layout sets its length.
        return orientation == VERTICAL ? new Dimension(2, 0) : new Dimension(0, 2);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getForeground());
        if (orientation == VERTICAL) {
            // With width 2 the line sits at x 1; the end is height minus 1 so the last pixel stays
            // inside.
            g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight() - 1);
        } else {
            g.drawLine(0, getHeight() / 2, getWidth() - 1, getHeight() / 2);
        }
    }
}
