/*
 * A component that keeps an ordered child list, guarded by the shared tree lock. addImpl and
 * remove keep the parent links, the layout manager, the valid flags and notification in step.
 * validate runs doLayout before validating the children, so children have their new bounds before
 * their own layout. Size and alignment queries go to the layout manager unless explicit sizes are
 * set. Painting and hit-testing walk the children in opposite orders, so the child found at a
 * point is the one painted on top.
 */
package java.awt;

import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds others, placed by its layout manager.
 */
public class Container extends Component {
    private static final long serialVersionUID = 4613797578919906343L;

    /**
     * Index 0 is painted last and is therefore on top, and it is also hit-tested first.
     */
    private final List<Component> component = new ArrayList<>();
    private LayoutManager layoutMgr;

    public Container() {
    }

    public int getComponentCount() {
        synchronized (getTreeLock()) {
            return component.size();
        }
    }

    public Component getComponent(int n) {
        synchronized (getTreeLock()) {
            // Valid indexes run from 0 to size-1.
            if (n < 0 || n >= component.size()) throw new ArrayIndexOutOfBoundsException("No such child: " + n);
            return component.get(n);
        }
    }

    public Component[] getComponents() {
        synchronized (getTreeLock()) {
            // A copy is returned, so callers can loop over it outside the lock while the list
            // changes.
            return component.toArray(new Component[0]);
        }
    }

    /**
     * Always zero; a new object each time.
     */
    public Insets getInsets() {
        return new Insets(0, 0, 0, 0);
    }

    public Component add(Component comp) {
        addImpl(comp, null, -1);
        return comp;
    }

    public Component add(String name, Component comp) {
        addImpl(comp, name, -1);
        return comp;
    }

    public Component add(Component comp, int index) {
        addImpl(comp, null, index);
        return comp;
    }

    public void add(Component comp, Object constraints) {
        addImpl(comp, constraints, -1);
    }

    public void add(Component comp, Object constraints, int index) {
        addImpl(comp, constraints, index);
    }

    /**
     * Takes the component from its old parent, puts it at index (-1 for the end) and tells the
     * layout manager.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        synchronized (getTreeLock()) {
            // Accepts -1, meaning the end, or 0 to size; an index equal to size appends.
            if (index > component.size() || (index < 0 && index != -1)) {
                throw new IllegalArgumentException("illegal component position");
            }
            // Walks up from this container, so adding the container itself or any of its ancestors
            // is refused before anything changes.
            for (Container cn = this; cn != null; cn = cn.parent) {
                if (cn == comp) throw new IllegalArgumentException("adding container's parent to itself");
            }
            if (comp instanceof Window) throw new IllegalArgumentException("adding a window to a container");
            if (comp.parent != null) {
                // Detaching comes first; when the old parent is this container the list shrinks by
                // one, so the index is checked again. With three children, moving one of them to
                // index 3 fails, because only two remain.
                comp.parent.remove(comp);
                if (index > component.size()) throw new IllegalArgumentException("illegal component position");
            }
            if (index == -1) {
                component.add(comp);
            } else {
                component.add(index, comp);
            }
            comp.parent = this;
            invalidate();
            if (layoutMgr != null) {
                // A LayoutManager2 gets any constraints; a plain manager is told only about String
                // or null names, and other constraints skip it.
                if (layoutMgr instanceof LayoutManager2) {
                    ((LayoutManager2) layoutMgr).addLayoutComponent(comp, constraints);
                } else if (constraints instanceof String) {
                    layoutMgr.addLayoutComponent((String) constraints, comp);
                } else if (constraints == null) {
                    layoutMgr.addLayoutComponent(null, comp);
                }
            }
            // Notification happens only when the tree is already displayable.
            if (isDisplayable()) comp.addNotify();
        }
    }

    public void remove(int index) {
        synchronized (getTreeLock()) {
            if (index < 0 || index >= component.size()) throw new ArrayIndexOutOfBoundsException(index);
            Component comp = component.get(index);
            // removeNotify runs while the parent link is still set, so it can clear focus before
            // the child leaves the tree.
            comp.removeNotify();
            if (layoutMgr != null) layoutMgr.removeLayoutComponent(comp);
            component.remove(index);
            comp.parent = null;
            invalidate();
        }
    }

    public void remove(Component comp) {
        synchronized (getTreeLock()) {
            // A component with another parent is left alone.
            if (comp.parent == this) {
                int index = component.indexOf(comp);
                if (index >= 0) remove(index);
            }
        }
    }

    public void removeAll() {
        // Removing from the end means no element has to shift.
        synchronized (getTreeLock()) {
            while (!component.isEmpty()) remove(component.size() - 1);
        }
    }

    public LayoutManager getLayout() { return layoutMgr; }

    public void setLayout(LayoutManager mgr) {
        layoutMgr = mgr;
        invalidate();
    }

    @Override
    public void doLayout() {
        LayoutManager layout = layoutMgr;
        if (layout != null) layout.layoutContainer(this);
    }

    @Override
    public void invalidate() {
        LayoutManager layout = layoutMgr;
        // A LayoutManager2 is told first, so it can drop cached sizes before the flag is cleared.
        if (layout instanceof LayoutManager2) ((LayoutManager2) layout).invalidateLayout(this);
        super.invalidate();
    }

    /**
     * Lays out this container if needed, then validates its children in turn.
     */
    @Override
    public void validate() {
        synchronized (getTreeLock()) {
            // Does nothing when valid; invalidate always marks ancestors, so an invalid child
            // implies an invalid container.
            if (!valid) {
                doLayout();
                for (Component comp : getComponents()) {
                    comp.validate();
                }
                // The flag is set after the children, so a child that invalidates its parent
                // during layout does not leave the container marked valid too early.
                valid = true;
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Self first, then children; removeNotify reverses the order, so children leave before
        // their parent.
        for (Component comp : getComponents()) comp.addNotify();
    }

    @Override
    public void removeNotify() {
        for (Component comp : getComponents()) comp.removeNotify();
        super.removeNotify();
    }

    @Override
    public Dimension getPreferredSize() {
        // An explicitly set size wins; without a layout manager the Component rules apply, falling
        // back to the current size.
        if (isPreferredSizeSet() || layoutMgr == null) return super.getPreferredSize();
        return layoutMgr.preferredLayoutSize(this);
    }

    @Override
    public Dimension getMinimumSize() {
        if (isMinimumSizeSet() || layoutMgr == null) return super.getMinimumSize();
        return layoutMgr.minimumLayoutSize(this);
    }

    @Override
    public Dimension getMaximumSize() {
        // Only a LayoutManager2 can give a maximum; otherwise it is the set value or 32767 each
        // way.
        if (!isMaximumSizeSet() && layoutMgr instanceof LayoutManager2) {
            return ((LayoutManager2) layoutMgr).maximumLayoutSize(this);
        }
        return super.getMaximumSize();
    }

    @Override
    public float getAlignmentX() {
        if (layoutMgr instanceof LayoutManager2) return ((LayoutManager2) layoutMgr).getLayoutAlignmentX(this);
        return super.getAlignmentX();
    }

    @Override
    public float getAlignmentY() {
        if (layoutMgr instanceof LayoutManager2) return ((LayoutManager2) layoutMgr).getLayoutAlignmentY(this);
        return super.getAlignmentY();
    }

    @Override
    public void applyComponentOrientation(ComponentOrientation o) {
        super.applyComponentOrientation(o);
        // The same orientation is pushed down to every descendant.
        for (Component comp : getComponents()) comp.applyComponentOrientation(o);
    }

    /**
     * The deepest visible component under the point, this container when no child is there, or
     * null outside it.
     */
    public Component findComponentAt(int x, int y) {
        // Points are in this container's coordinates; each level subtracts the child's position. A
        // point (30,40) over a panel at (10,10) is tested inside the panel as (20,30).
        if (!contains(x, y) || !visible) return null;
        for (Component comp : getComponents()) {
            if (!comp.visible) continue;
            if (comp instanceof Container) {
                Component found = ((Container) comp).findComponentAt(x - comp.x, y - comp.y);
                // A child container that gives null is skipped and the search goes on with the
                // next child.
                if (found != null) return found;
            } else if (comp.contains(x - comp.x, y - comp.y)) {
                return comp;
            }
        }
        // No visible child covers the point, so the container itself is the target.
        return this;
    }

    /**
     * Paints the visible children, last first, so the first child ends up on top.
     */
    @Override
    public void paint(Graphics g) {
        // A null clip means no clip is set, and every child is painted.
        Rectangle clip = g.getClipBounds();
        Component[] children = getComponents();
        // Reverse order, so index 0 is drawn last and covers its siblings.
        for (int i = children.length - 1; i >= 0; i--) {
            Component comp = children[i];
            // Hidden children and children with no area are skipped before a Graphics is made.
            if (!comp.visible || comp.width <= 0 || comp.height <= 0) continue;
            Rectangle bounds = comp.getBounds();
            if (clip != null && !clip.intersects(bounds)) continue;
            // create translates to the child's origin and clips to its bounds, so each child
            // paints in its own coordinates.
            Graphics cg = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
            try {
                comp.paint(cg);
            } finally {
                cg.dispose();
            }
        }
    }

    @Override
    public void update(Graphics g) {
        // Unlike Canvas, no clearing happens before paint.
        paint(g);
    }
}
