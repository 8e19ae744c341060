package javax.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * A viewport onto one view with a vertical bar on the right and a horizontal bar at the bottom,
 * each shown only while the view is larger than the viewport that way. The bars follow the view
 * position, and a mouse wheel event moves the view by the view's unit increment per unit (the
 * bar's unit increment for views that are not Scrollable).
 */
public class JScrollPane extends JComponent implements SwingConstants {
    private static final long serialVersionUID = 1L;

    /**
     * Width of the vertical bar and height of the horizontal bar.
     */
    private static final int BAR_SIZE = 12;

    protected JViewport viewport;
    protected JScrollBar verticalScrollBar;
    protected JScrollBar horizontalScrollBar;
    private final MouseWheelListener wheelHandler = this::scrollByWheel;

    public JScrollPane(Component view) {
        setLayout(null);
        viewport = new JViewport();
        verticalScrollBar = new JScrollBar(VERTICAL);
        horizontalScrollBar = new JScrollBar(HORIZONTAL);
        verticalScrollBar.setUnitIncrement(16);
        horizontalScrollBar.setUnitIncrement(16);
        verticalScrollBar.setVisible(false);
        horizontalScrollBar.setVisible(false);
        add(viewport);
        add(verticalScrollBar);
        add(horizontalScrollBar);
        viewport.addChangeListener(e -> syncScrollBars());
        viewport.setView(view);
        addMouseWheelListener(wheelHandler);
        setOpaque(true);
    }

    public JViewport getViewport() {
        return viewport;
    }

    public JScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }

    /**
     * Delivers a wheel event to the wheel listeners of this scroll pane, its own scrolling
     * included, on the event dispatch thread (at once when called there).
     */
    public void dispatchMouseEvent(MouseWheelEvent event) {
        Runnable delivery = () -> dispatchEvent(event);
        if (EventQueue.isDispatchThread()) {
            delivery.run();
        } else {
            EventQueue.invokeLater(delivery);
        }
    }

    /**
     * Scrolls vertically, or horizontally while only the horizontal bar shows or shift is held.
     * Unit scrolls move units-to-scroll times the unit increment; block scrolls move a block
     * increment per notch.
     */
    private void scrollByWheel(MouseWheelEvent e) {
        Component view = viewport.getView();
        if (view == null || e.getWheelRotation() == 0) {
            return;
        }
        boolean horizontal = e.isShiftDown() || (!verticalScrollBar.isVisible() && horizontalScrollBar.isVisible());
        int orientation = horizontal ? HORIZONTAL : VERTICAL;
        JScrollBar bar = horizontal ? horizontalScrollBar : verticalScrollBar;
        int direction = e.getWheelRotation() < 0 ? -1 : 1;
        Point position = viewport.getViewPosition();
        Rectangle visible = new Rectangle(position.x, position.y, viewport.getWidth(), viewport.getHeight());
        int delta;
        if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
            int unit = view instanceof Scrollable
                    ? ((Scrollable) view).getScrollableUnitIncrement(visible, orientation, direction)
                    : bar.getUnitIncrement(direction);
            delta = e.getUnitsToScroll() * unit;
        } else {
            int block = view instanceof Scrollable
                    ? ((Scrollable) view).getScrollableBlockIncrement(visible, orientation, direction)
                    : (horizontal ? viewport.getWidth() : viewport.getHeight());
            delta = e.getWheelRotation() * block;
        }
        if (horizontal) {
            viewport.setViewPosition(new Point(position.x + delta, position.y));
        } else {
            viewport.setViewPosition(new Point(position.x, position.y + delta));
        }
    }

    /**
     * The bars take the view position as value, the viewport size as extent and the view size as
     * maximum.
     */
    private void syncScrollBars() {
        Point position = viewport.getViewPosition();
        Dimension viewSize = viewport.getViewSize();
        verticalScrollBar.setValues(position.y, viewport.getHeight(), 0, Math.max(viewSize.height, viewport.getHeight()));
        horizontalScrollBar.setValues(position.x, viewport.getWidth(), 0, Math.max(viewSize.width, viewport.getWidth()));
        verticalScrollBar.repaint();
        horizontalScrollBar.repaint();
    }

    /**
     * A bar shows when the view's preferred size does not fit; showing one bar takes room that
     * may make the other one needed too. A view that tracks the viewport's width (or height)
     * never needs the horizontal (or vertical) bar.
     */
    @Override
    public void doLayout() {
        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = Math.max(0, getWidth() - insets.left - insets.right);
        int height = Math.max(0, getHeight() - insets.top - insets.bottom);
        Component view = viewport.getView();
        Dimension preferred = view == null ? new Dimension(0, 0) : view.getPreferredSize();
        boolean tracksWidth = view instanceof Scrollable && ((Scrollable) view).getScrollableTracksViewportWidth();
        boolean tracksHeight = view instanceof Scrollable && ((Scrollable) view).getScrollableTracksViewportHeight();

        boolean vertical = !tracksHeight && preferred.height > height;
        boolean horizontal = !tracksWidth && preferred.width > width - (vertical ? BAR_SIZE : 0);
        if (horizontal && !vertical) {
            vertical = !tracksHeight && preferred.height > height - BAR_SIZE;
        }
        int viewportWidth = Math.max(0, width - (vertical ? BAR_SIZE : 0));
        int viewportHeight = Math.max(0, height - (horizontal ? BAR_SIZE : 0));

        viewport.setBounds(x, y, viewportWidth, viewportHeight);
        verticalScrollBar.setVisible(vertical);
        horizontalScrollBar.setVisible(horizontal);
        if (vertical) {
            verticalScrollBar.setBounds(x + viewportWidth, y, BAR_SIZE, viewportHeight);
        }
        if (horizontal) {
            horizontalScrollBar.setBounds(x, y + viewportHeight, viewportWidth, BAR_SIZE);
        }
        viewport.doLayout();
        syncScrollBars();
    }

    /**
     * The viewport's preferred size (a Scrollable view's preferred viewport size) plus the
     * insets.
     */
    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        Dimension size = viewport.getPreferredSize();
        return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
    }

    @Override
    public boolean isValidateRoot() {
        return true;
    }
}
