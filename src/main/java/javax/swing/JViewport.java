package javax.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window onto one view component. The view sits at minus the view position, so the part of the view
 * starting at the view position shows at the viewport's top left. The position is kept inside the
 * view: it never goes below 0 or past view size minus extent size.
 */
public class JViewport extends JComponent {
    private static final long serialVersionUID = 1L;

    private final List<ChangeListener> changeListeners = new ArrayList<>();

    public JViewport() {
        setLayout(null);
        setOpaque(true);
    }

    public Component getView() {
        return getComponentCount() > 0 ? getComponent(0) : null;
    }

    public void setView(Component view) {
        removeAll();
        if (view != null) {
            add(view);
        }
        revalidate();
        repaint();
        fireStateChanged();
    }

    public Dimension getViewSize() {
        Component view = getView();
        return view == null ? new Dimension(0, 0) : view.getSize();
    }

    public Point getViewPosition() {
        Component view = getView();
        return view == null ? new Point(0, 0) : new Point(-view.getX(), -view.getY());
    }

    /**
     * Clamps to the view: with a view 300 tall in a viewport 100 tall, y 250 becomes 200.
     */
    public void setViewPosition(Point p) {
        Component view = getView();
        if (view == null) {
            return;
        }
        int x = Math.max(0, Math.min(p.x, view.getWidth() - getWidth()));
        int y = Math.max(0, Math.min(p.y, view.getHeight() - getHeight()));
        if (view.getX() != -x || view.getY() != -y) {
            view.setLocation(-x, -y);
            repaint();
            fireStateChanged();
        }
    }

    /**
     * Moves the view by the least amount that shows the rectangle (given in viewport
     * coordinates); a rectangle larger than the extent shows its top left.
     */
    @Override
    public void scrollRectToVisible(Rectangle rect) {
        Point position = getViewPosition();
        int dx = delta(rect.x, rect.width, getWidth());
        int dy = delta(rect.y, rect.height, getHeight());
        if (dx != 0 || dy != 0) {
            setViewPosition(new Point(position.x - dx, position.y - dy));
        }
    }

    private static int delta(int start, int length, int extent) {
        if (start < 0 || length > extent) {
            return -start;
        }
        if (start + length > extent) {
            return extent - (start + length);
        }
        return 0;
    }

    /**
     * The view gets its preferred size, stretched to the extent where it is smaller (or where it
     * is Scrollable and tracks the viewport's width or height). The position is clamped again
     * afterwards.
     */
    @Override
    public void doLayout() {
        Component view = getView();
        if (view == null) {
            return;
        }
        Dimension preferred = view.getPreferredSize();
        int width = Math.max(preferred.width, getWidth());
        int height = Math.max(preferred.height, getHeight());
        if (view instanceof Scrollable) {
            Scrollable scrollable = (Scrollable) view;
            if (scrollable.getScrollableTracksViewportWidth()) {
                width = getWidth();
            }
            if (scrollable.getScrollableTracksViewportHeight()) {
                height = getHeight();
            }
        }
        Point position = getViewPosition();
        view.setBounds(view.getX(), view.getY(), width, height);
        view.validate();
        setViewPosition(position);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Component view = getView();
        if (view == null) {
            return new Dimension(0, 0);
        }
        if (view instanceof Scrollable) {
            return ((Scrollable) view).getPreferredScrollableViewportSize();
        }
        return view.getPreferredSize();
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    protected void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.stateChanged(event);
        }
    }
}
