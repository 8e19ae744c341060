package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * The panes of a window: a glass pane over everything (hidden by default), and a layered pane
 * holding the menu bar at the top and the content pane below it. RootLayout fills the root pane
 * with the glass and layered panes and places the menu bar and content pane inside.
 */
public class JRootPane extends JComponent {
    private static final long serialVersionUID = 1L;

    protected JMenuBar menuBar;
    protected Container contentPane;
    protected JLayeredPane layeredPane;
    protected Component glassPane;

    public JRootPane() {
        setLayout(new RootLayout());
        setGlassPane(new JPanel());
        setLayeredPane(new JLayeredPane());
        setContentPane(new JPanel());
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void setContentPane(Container content) {
        if (content == null) {
            throw new IllegalArgumentException("contentPane cannot be set to null.");
        }
        if (contentPane != null && contentPane.getParent() == layeredPane) {
            layeredPane.remove(contentPane);
        }
        contentPane = content;
        layeredPane.add(contentPane);
        revalidate();
    }

    public JLayeredPane getLayeredPane() {
        return layeredPane;
    }

    /**
     * The menu bar and content pane move into the new layered pane.
     */
    public void setLayeredPane(JLayeredPane layered) {
        if (layered == null) {
            throw new IllegalArgumentException("layeredPane cannot be set to null.");
        }
        if (layeredPane != null) {
            remove(layeredPane);
        }
        layeredPane = layered;
        if (menuBar != null) {
            layeredPane.add(menuBar);
        }
        if (contentPane != null) {
            layeredPane.add(contentPane);
        }
        add(layeredPane);
        revalidate();
    }

    public Component getGlassPane() {
        return glassPane;
    }

    /**
     * The glass pane is child 0, so it paints over the layered pane. It keeps the visibility of the
     * one it replaces; the first one starts hidden.
     */
    public void setGlassPane(Component glass) {
        if (glass == null) {
            throw new NullPointerException("glassPane cannot be set to null.");
        }
        boolean visible = false;
        if (glassPane != null) {
            visible = glassPane.isVisible();
            remove(glassPane);
        }
        glassPane = glass;
        glassPane.setVisible(visible);
        add(glassPane, 0);
        repaint();
    }

    public JMenuBar getJMenuBar() {
        return menuBar;
    }

    public void setJMenuBar(JMenuBar menu) {
        if (menuBar != null) {
            layeredPane.remove(menuBar);
        }
        menuBar = menu;
        if (menuBar != null) {
            layeredPane.add(menuBar);
        }
        revalidate();
    }

    protected class RootLayout implements LayoutManager, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        /**
         * The content pane's preferred size with the menu bar's height added above it, plus the
         * root pane's insets.
         */
        @Override
        public Dimension preferredLayoutSize(Container parent) {
            Insets insets = getInsets();
            Dimension content = contentPane != null ? contentPane.getPreferredSize() : new Dimension(0, 0);
            int width = content.width;
            int height = content.height;
            if (menuBar != null && menuBar.isVisible()) {
                Dimension bar = menuBar.getPreferredSize();
                width = Math.max(width, bar.width);
                height += bar.height;
            }
            return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {
            if (layeredPane == null) {
                return;
            }
            Insets insets = getInsets();
            int width = getWidth() - insets.left - insets.right;
            int height = getHeight() - insets.top - insets.bottom;
            layeredPane.setBounds(insets.left, insets.top, width, height);
            if (glassPane != null) {
                glassPane.setBounds(insets.left, insets.top, width, height);
            }
            int top = 0;
            if (menuBar != null && menuBar.isVisible()) {
                top = menuBar.getPreferredSize().height;
                menuBar.setBounds(0, 0, width, top);
            }
            if (contentPane != null) {
                contentPane.setBounds(0, top, width, Math.max(0, height - top));
            }
        }
    }
}
