/*
 * Builds an undecorated owned window around one JRootPane. The constructor creates the root pane,
 * installs a layout that stretches it over the area inside the window insets, and then adds it.
 * The content, layered and glass pane accessors all forward to that root pane, so replacing a pane
 * goes through its null checks and revalidation.
 */
package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;

/**
 * Window without decorations whose only child is a JRootPane filling it; its panes are reached
 * through the root pane.
 */
public class JWindow extends Window implements RootPaneContainer {
    private static final long serialVersionUID = 1L;

    protected JRootPane rootPane;

    public JWindow(Window owner) {
        super(owner);
        rootPane = new JRootPane();
        // The add and remove hooks are empty because this layout only ever places the rootPane
        // field.
        setLayout(new LayoutManager() {
            @Override
            public void addLayoutComponent(String name, Component comp) {
            }

            @Override
            public void removeLayoutComponent(Component comp) {
            }

            @Override
            public Dimension preferredLayoutSize(Container parent) {
                Insets insets = getInsets();
                Dimension size = rootPane.getPreferredSize();
                // A root pane preferring 200 by 100 in a window with 20 pixel top insets asks for
                // 200 by 120.
                return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
            }

            @Override
            public Dimension minimumLayoutSize(Container parent) {
                // The window never reports a minimum size smaller than its preferred size.
                return preferredLayoutSize(parent);
            }

            @Override
            public void layoutContainer(Container parent) {
                Insets insets = getInsets();
                // For a window 400 by 300 with 20 pixel top insets, the root pane gets bounds (0,
                // 20, 400, 280).
                rootPane.setBounds(insets.left, insets.top, getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
            }
        });
        add(rootPane);
    }

    @Override
    public JRootPane getRootPane() {
        return rootPane;
    }

    @Override
    public Container getContentPane() {
        return rootPane.getContentPane();
    }

    @Override
    public void setContentPane(Container contentPane) {
        // A null content pane makes JRootPane throw IllegalArgumentException.
        rootPane.setContentPane(contentPane);
    }

    @Override
    public JLayeredPane getLayeredPane() {
        return rootPane.getLayeredPane();
    }

    @Override
    public void setLayeredPane(JLayeredPane layeredPane) {
        rootPane.setLayeredPane(layeredPane);
    }

    @Override
    public Component getGlassPane() {
        return rootPane.getGlassPane();
    }

    @Override
    public void setGlassPane(Component glassPane) {
        // A null glass pane makes JRootPane throw NullPointerException; the new pane keeps the old
        // one's visibility.
        rootPane.setGlassPane(glassPane);
    }
}
