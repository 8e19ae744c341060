package javax.swing.plaf;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Delegate that paints and sizes a component. The base class paints nothing and leaves sizing to
 * the component's layout manager (getPreferredSize returns null).
 */
public abstract class ComponentUI {
    public ComponentUI() {
    }

    public void installUI(JComponent c) {
    }

    public void uninstallUI(JComponent c) {
    }

    public void paint(Graphics g, JComponent c) {
    }

    /**
     * Fills the background of an opaque component, then paints.
     */
    public void update(Graphics g, JComponent c) {
        if (c.isOpaque() && c.getBackground() != null) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        paint(g, c);
    }

    public Dimension getPreferredSize(JComponent c) {
        return null;
    }
}
