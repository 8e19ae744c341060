/*
 * Positions the children of exactly one container, checked on each call. It walks the visible
 * children in index order and advances an offset along the axis by each child's preferred width or
 * height. The same walk computes the preferred size, which also serves as the minimum. Nothing is
 * stored per child, so adding and removing components needs no bookkeeping here.
 */
package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.Serializable;

/**
 * Lays the visible children of one container in a row (X_AXIS, LINE_AXIS) or a column (Y_AXIS,
 * PAGE_AXIS), each at its preferred length along the axis and stretched across the container's
 * inner size the other way.
 */
public class BoxLayout implements java.awt.LayoutManager, Serializable {
    private static final long serialVersionUID = 1L;

    public static final int X_AXIS = 0;
    public static final int Y_AXIS = 1;
    public static final int LINE_AXIS = 2;
    public static final int PAGE_AXIS = 3;

    private final Container target;
    private final int axis;

    public BoxLayout(Container target, int axis) {
        // Only the four constants pass. LINE_AXIS and PAGE_AXIS are then laid out exactly like
        // X_AXIS and Y_AXIS, left to right and top to bottom.
        if (axis < X_AXIS || axis > PAGE_AXIS) {
            throw new IllegalArgumentException("Invalid axis");
        }
        this.target = target;
        this.axis = axis;
    }

    private boolean horizontal() {
        return axis == X_AXIS || axis == LINE_AXIS;
    }

    private void checkContainer(Container parent) {
        // This is an identity check, so any parent other than the one given to the constructor
        // throws.
        if (parent != target) {
            throw new IllegalStateException("BoxLayout can't be shared");
        }
    }

    /**
     * Left empty because every other method reads the children straight from the parent.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Sum of the preferred lengths along the axis, largest preferred size across it, plus insets.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        checkContainer(parent);
        int along = 0;
        int across = 0;
        for (Component child : parent.getComponents()) {
            // Hidden children add neither length nor breadth.
            if (!child.isVisible()) {
                continue;
            }
            Dimension size = child.getPreferredSize();
            along += horizontal() ? size.width : size.height;
            across = Math.max(across, horizontal() ? size.height : size.width);
        }
        // Example: in a row with insets of 2 on every side, visible children of 30x10 and 50x20
        // give 80 + 4 by 20 + 4, that is 84 by 24.
        Insets insets = parent.getInsets();
        int width = (horizontal() ? along : across) + insets.left + insets.right;
        int height = (horizontal() ? across : along) + insets.top + insets.bottom;
        return new Dimension(width, height);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        checkContainer(parent);
        Insets insets = parent.getInsets();
        int innerWidth = parent.getWidth() - insets.left - insets.right;
        int innerHeight = parent.getHeight() - insets.top - insets.bottom;
        // The offset is added to the left or top inset. A child whose offset runs past the inner
        // size is still placed, beyond the edge.
        int offset = 0;
        for (Component child : parent.getComponents()) {
            if (!child.isVisible()) {
                continue;
            }
            Dimension size = child.getPreferredSize();
            if (horizontal()) {
                // Across the axis each child fills the inner height, whatever its own preferred
                // height.
                child.setBounds(insets.left + offset, insets.top, size.width, innerHeight);
                offset += size.width;
            } else {
                child.setBounds(insets.left, insets.top + offset, innerWidth, size.height);
                offset += size.height;
            }
        }
    }
}
