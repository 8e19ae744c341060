/*
 * Panel whose constructors all funnel into the two-argument one, defaulting to a new FlowLayout
 * and double buffering on; every panel starts opaque.
 */
package javax.swing;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

public class JPanel
        extends JComponent {
    private static final long serialVersionUID = 1L;

    public JPanel(LayoutManager layoutManager) {
        this(layoutManager, true);
    }

    public JPanel(boolean doubleBuffered) {
        this(new FlowLayout(), doubleBuffered);
    }

    public JPanel() {
        this(new FlowLayout(), true);
    }

    public JPanel(LayoutManager mgr, boolean doubleBuffered) {
        setLayout(mgr);
        setDoubleBuffered(doubleBuffered);
        this.setOpaque(true);
    }
}
