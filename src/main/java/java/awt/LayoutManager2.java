/*
 * Adds constraint-based registration, a maximum size, per-axis alignment and an invalidateLayout
 * hook.
 */
package java.awt;

public interface LayoutManager2 extends LayoutManager {
    void addLayoutComponent(Component comp, Object constraints);

    Dimension maximumLayoutSize(Container target);

    float getLayoutAlignmentX(Container target);

    float getLayoutAlignmentY(Container target);

    void invalidateLayout(Container target);
}
