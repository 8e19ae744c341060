/*
 * Gives a component fixed space on each side while painting nothing, so what lies behind shows
 * through.
 */
package javax.swing.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;

/**
 * Border that takes space on each side and paints nothing.
 */
public class EmptyBorder extends AbstractBorder implements Serializable {
    private static final long serialVersionUID = 1L;

    protected int left;
    protected int right;
    protected int top;
    protected int bottom;

    public EmptyBorder(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * Copies the four values once; later changes to the passed Insets object are not seen.
     */
    public EmptyBorder(Insets borderInsets) {
        this(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * Overwrites all four fields of the caller's Insets and returns it, so one object can be
     * reused; the one-argument form passes a fresh one.
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.left = left;
        insets.top = top;
        insets.right = right;
        insets.bottom = bottom;
        return insets;
    }

    public Insets getBorderInsets() {
        return new Insets(top, left, bottom, right);
    }

    /**
     * False because the inset area is left unpainted.
     */
    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
