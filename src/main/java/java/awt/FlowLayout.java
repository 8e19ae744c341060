/*
 * Arranges a container's visible children left to right in rows at their preferred sizes, starting
 * a new row when the next child would pass the inner width, and aligns each row by the align
 * setting. layoutContainer measures every child once, then fills and places rows in turn.
 * preferredLayoutSize instead sums all children into one unbroken row, and minimumLayoutSize
 * returns that same size.
 */
package java.awt;

import java.io.Serializable;

public class FlowLayout implements LayoutManager, Serializable {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int LEADING = 3;
    public static final int TRAILING = 4;

    private static final long serialVersionUID = -7262534655255619500L;

    /**
     * A value other than the five constants matches no switch case, so rows are laid out as for
     * LEFT.
     */
    private int align;
    private int hgap;
    private int vgap;

    public FlowLayout(int align) { this(align, 5, 5); }

    public FlowLayout() { this(CENTER, 5, 5); }

    public FlowLayout(int align, int hgap, int vgap) {
        this.align = align;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    @Override public void addLayoutComponent(String name, Component comp) {}
    public int getAlignment() { return align; }
    public int getHgap() { return hgap; }
    public int getVgap() { return vgap; }

    @Override
    public void layoutContainer(Container c) {
        int count = c.getComponentCount();
        if (count == 0) return;
        Insets insets = c.getInsets();
        // Width available to rows inside the insets; unlike preferredLayoutSize, no edge gaps are
        // taken off.
        int maxWidth = c.getWidth() - insets.left - insets.right;
        int y = insets.top + vgap;

        // Sizes are cached by index so the placing pass uses exactly the values that decided the
        // row breaks.
        int[] compW = new int[count];
        int[] compH = new int[count];
        boolean[] visible = new boolean[count];
        for (int i = 0; i < count; i++) {
            Component comp = c.getComponent(i);
            visible[i] = comp.isVisible();
            if (visible[i]) {
                Dimension d = comp.getPreferredSize();
                compW[i] = d.width;
                compH[i] = d.height;
            }
        }

        int index = 0;
        while (index < count) {
            int rowStart = index;
            int rowWidth = 0;
            int rowHeight = 0;
            boolean placed = false;
            while (index < count) {
                if (!visible[index]) {
                    index++;
                    continue;
                }
                // The gap is added for each visible component after the row's first. With maxWidth
                // 100, widths of 40 and hgap 5, the row grows 40, 85, then 130, so the third
                // component starts a new row.
                int nextWidth = rowWidth + compW[index] + (placed ? hgap : 0);
                // The first visible child of a row is always taken even when wider than maxWidth,
                // so the outer loop always advances and an oversized child sits alone on its row.
                if (placed && nextWidth > maxWidth) break;
                placed = true;
                rowWidth = nextWidth;
                rowHeight = Math.max(rowHeight, compH[index]);
                index++;
            }

            int startX = insets.left;
            switch (align) {
                // Math.max keeps a row wider than maxWidth at the left inset instead of shifting
                // it left; with maxWidth 100 and rowWidth 70, a CENTER row starts 15 past
                // insets.left.
                case CENTER -> startX += Math.max(0, (maxWidth - rowWidth) / 2);
                case RIGHT, TRAILING -> startX += Math.max(0, maxWidth - rowWidth);
                case LEFT, LEADING -> {}
            }

            int x = startX;
            for (int i = rowStart; i < index; i++) {
                if (!visible[i]) continue;
                Component comp = c.getComponent(i);
                // Children shorter than the row are centred vertically: a 10-high child in a
                // 20-high row starts 5 below y.
                int yy = y + (rowHeight - compH[i]) / 2;
                comp.setBounds(x, yy, compW[i], compH[i]);
                x += compW[i] + hgap;
            }
            y += rowHeight + vgap;
        }
    }

    @Override public Dimension minimumLayoutSize(Container c) { return preferredLayoutSize(c); }

    @Override
    public Dimension preferredLayoutSize(Container c) {
        Insets insets = c.getInsets();
        int width = 0;
        int height = 0;
        int count = c.getComponentCount();
        boolean placed = false;
        for (int i = 0; i < count; i++) {
            Component comp = c.getComponent(i);
            if (!comp.isVisible()) continue;
            Dimension d = comp.getPreferredSize();
            width += d.width + (placed ? hgap : 0);
            placed = true;
            height = Math.max(height, d.height);
        }
        // Adds hgap at both edges and vgap above and below the single row, so the width can exceed
        // what layoutContainer fits in one row.
        return new Dimension(width + insets.left + insets.right + hgap * 2,
                height + insets.top + insets.bottom + vgap * 2);
    }

    @Override public void removeLayoutComponent(Component comp) {}
    public void setAlignment(int align) { this.align = align; }
    public void setHgap(int hgap) { this.hgap = hgap; }
    public void setVgap(int vgap) { this.vgap = vgap; }
}
