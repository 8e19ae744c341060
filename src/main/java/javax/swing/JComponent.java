package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

/**
 * Lightweight container of the Swing classes. paint draws the component itself (its UI, or its
 * background when opaque), then its border, then its children, each into a Graphics translated and
 * clipped to the child's bounds.
 */
public abstract class JComponent extends Container {
    private static final long serialVersionUID = 1L;

    protected transient ComponentUI ui;
    private Border border;
    private boolean opaque;
    private boolean doubleBuffered;
    private Map<Object, Object> clientProperties;

    public JComponent() {
    }

    public ComponentUI getUI() {
        return ui;
    }

    /**
     * The old UI is uninstalled before the new one is installed, so a component never holds two.
     */
    protected void setUI(ComponentUI newUI) {
        if (ui != null) {
            ui.uninstallUI(this);
        }
        ui = newUI;
        if (ui != null) {
            ui.installUI(this);
        }
        revalidate();
        repaint();
    }

    /**
     * There is no look and feel to reload from, so the current UI stays; subclasses refresh their
     * own state here.
     */
    public void updateUI() {
    }

    public void setBorder(Border border) {
        this.border = border;
        revalidate();
        repaint();
    }

    /**
     * The border's insets, or zero insets without a border.
     */
    @Override
    public Insets getInsets() {
        if (border != null) {
            return border.getBorderInsets(this);
        }
        return new Insets(0, 0, 0, 0);
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
        repaint();
    }

    public boolean isDoubleBuffered() {
        return doubleBuffered;
    }

    public void setDoubleBuffered(boolean doubleBuffered) {
        this.doubleBuffered = doubleBuffered;
    }

    public final Object getClientProperty(Object key) {
        return clientProperties == null ? null : clientProperties.get(key);
    }

    /**
     * A null value removes the key.
     */
    public final void putClientProperty(Object key, Object value) {
        if (clientProperties == null) {
            clientProperties = new HashMap<>();
        }
        if (value == null) {
            clientProperties.remove(key);
        } else {
            clientProperties.put(key, value);
        }
    }

    /**
     * A size set with setPreferredSize wins, then the UI's, then the layout manager's.
     */
    @Override
    public Dimension getPreferredSize() {
        if (!isPreferredSizeSet() && ui != null) {
            Dimension size = ui.getPreferredSize(this);
            if (size != null) {
                return size;
            }
        }
        return super.getPreferredSize();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible != isVisible()) {
            super.setVisible(visible);
            Container parent = getParent();
            if (parent != null) {
                parent.invalidate();
                parent.repaint();
            }
        }
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Nothing is drawn at zero size. The component paints on a copy of g, so a UI or subclass that
     * changes the colour, font or clip does not affect the border or the children.
     */
    @Override
    public void paint(Graphics g) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Graphics componentGraphics = g.create();
        try {
            paintComponent(componentGraphics);
        } finally {
            componentGraphics.dispose();
        }
        paintBorder(g);
        paintChildren(g);
    }

    /**
     * With a UI, the UI paints (filling the background first when opaque); without one an opaque
     * component fills its bounds with its background.
     */
    protected void paintComponent(Graphics g) {
        if (ui != null) {
            ui.update(g, this);
        } else if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    protected void paintBorder(Graphics g) {
        if (border != null) {
            border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Children are painted from the last to the first, so the child at index 0 ends up on top.
     * Children outside the clip are skipped.
     */
    protected void paintChildren(Graphics g) {
        Rectangle clip = g.getClipBounds();
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            Component child = getComponent(i);
            if (child == null || !child.isVisible() || child.getWidth() <= 0 || child.getHeight() <= 0) {
                continue;
            }
            Rectangle bounds = child.getBounds();
            if (clip != null && !clip.intersects(bounds)) {
                continue;
            }
            Graphics childGraphics = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
            try {
                child.paint(childGraphics);
            } finally {
                childGraphics.dispose();
            }
        }
    }

    /**
     * Invalidates this component and its ancestors up to the validate root (a scroll pane or the
     * top of the tree), validates that root again, then repaints.
     */
    public void revalidate() {
        Component root = this;
        root.invalidate();
        while (root.getParent() != null && !(root instanceof JComponent && ((JComponent) root).isValidateRoot())) {
            root = root.getParent();
            root.invalidate();
        }
        root.validate();
        repaint();
    }

    public boolean isValidateRoot() {
        return false;
    }

    /**
     * Passes the rectangle up, moved into each parent's coordinates, until a viewport scrolls it
     * into view.
     */
    public void scrollRectToVisible(Rectangle rect) {
        Container parent = getParent();
        if (parent instanceof JComponent) {
            ((JComponent) parent).scrollRectToVisible(new Rectangle(rect.x + getX(), rect.y + getY(), rect.width, rect.height));
        }
    }
}
