/*
 * Keeps one node of the component tree: its position within the parent, its size, its colours and
 * font, and one listener list per event kind. Setters post ComponentEvents to the system
 * EventQueue, but only while component listeners exist, or fire PropertyChangeEvents through a
 * lazily made support object. dispatchEvent sorts incoming events by type to process methods,
 * which call every listener of the matching list. Painting goes through getGraphics, which walks
 * parent links up to the Window and translates into this component's coordinates; repaint defers
 * that to the event dispatch thread. Focus is a single static owner shared by all components.
 */
package java.awt;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CachedFontMetrics;

/**
 * A thing on screen with bounds, colours, a font and listeners. Events given to dispatchEvent reach
 * the listeners of their kind; getGraphics draws into the pixels of the top-level window.
 */
public abstract class Component implements ImageObserver, Serializable {
    private static final long serialVersionUID = -7644114512714619750L;

    public static final float TOP_ALIGNMENT = 0.0f;
    public static final float CENTER_ALIGNMENT = 0.5f;
    public static final float BOTTOM_ALIGNMENT = 1.0f;
    public static final float LEFT_ALIGNMENT = 0.0f;
    public static final float RIGHT_ALIGNMENT = 1.0f;

    /**
     * A single lock for the whole tree; getTreeLock returns it and Container guards its child list
     * with it.
     */
    static final Object LOCK = new Object();

    /**
     * The component that receives key events, or null.
     */
    static volatile Component focusOwner;

    /**
     * x and y are in the parent's coordinates; getGraphics and findComponentAt add up or subtract
     * these offsets level by level.
     */
    int x;
    int y;
    int width;
    int height;
    /**
     * Set by Container.addImpl and cleared by Container.remove; it is null for a root.
     */
    Container parent;
    boolean visible = true;
    boolean enabled = true;
    /**
     * Starts false; validate sets it and invalidate clears it along the ancestor chain.
     */
    boolean valid;
    /**
     * While true, dispatchEvent consumes Tab instead of giving it to key listeners.
     */
    private boolean focusTraversalKeysEnabled = true;
    private String name;
    private Font font;
    private Color foreground;
    private Color background;
    private Dimension prefSize;
    private Dimension minSize;
    private Dimension maxSize;
    private ComponentOrientation orientation = ComponentOrientation.UNKNOWN;
    /**
     * Created by the first addPropertyChangeListener; until then firePropertyChange does nothing.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Copy-on-write lists make the process methods iterate over a snapshot, so a listener may add
     * or remove listeners during dispatch without a ConcurrentModificationException.
     */
    private final List<MouseListener> mouseListeners = new CopyOnWriteArrayList<>();
    private final List<MouseMotionListener> mouseMotionListeners = new CopyOnWriteArrayList<>();
    private final List<MouseWheelListener> mouseWheelListeners = new CopyOnWriteArrayList<>();
    private final List<KeyListener> keyListeners = new CopyOnWriteArrayList<>();
    private final List<FocusListener> focusListeners = new CopyOnWriteArrayList<>();
    private final List<ComponentListener> componentListeners = new CopyOnWriteArrayList<>();

    protected Component() {
    }

    public final Object getTreeLock() {
        return LOCK;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Container getParent() { return parent; }

    /**
     * Always the default screen's configuration, whatever window holds the component.
     */
    public GraphicsConfiguration getGraphicsConfiguration() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }

    // ---- geometry

    public int getX() { return x; }

    /**
     * Each getter returns a new object, so changing it does not move or resize the component.
     */
    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Point getLocation() { return new Point(x, y); }

    public Dimension getSize() { return new Dimension(width, height); }

    public Rectangle getBounds() { return new Rectangle(x, y, width, height); }

    public void setLocation(int x, int y) { setBounds(x, y, width, height); }

    public void setLocation(Point p) { setLocation(p.x, p.y); }

    public void setSize(int width, int height) { setBounds(x, y, width, height); }

    public void setSize(Dimension d) { setSize(d.width, d.height); }

    public void setBounds(Rectangle r) { setBounds(r.x, r.y, r.width, r.height); }

    /**
     * A change of size invalidates the component and sends COMPONENT_RESIZED, a change of place
     * COMPONENT_MOVED, to the component listeners.
     */
    public void setBounds(int x, int y, int width, int height) {
        // Both flags are computed before the fields change; a call with the current bounds returns
        // at once and posts nothing.
        boolean moved = this.x != x || this.y != y;
        boolean resized = this.width != width || this.height != height;
        if (!moved && !resized) return;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        if (resized) {
            // Invalidation comes first so that the parent chain is marked before the resize event
            // is queued.
            invalidate();
            dispatchComponentEvent(ComponentEvent.COMPONENT_RESIZED);
        }
        // A call that both moves and resizes posts two events, RESIZED first.
        if (moved) dispatchComponentEvent(ComponentEvent.COMPONENT_MOVED);
    }

    private void dispatchComponentEvent(int id) {
        // Events are posted to the queue and not delivered here, so listeners run later on the
        // dispatch thread; with no listener registered, nothing is posted at all.
        if (!componentListeners.isEmpty()) {
            EventQueue.getSystemQueue().postEvent(new ComponentEvent(this, id));
        }
    }

    public boolean contains(int x, int y) {
        // Coordinates are local and the far edges are excluded: with width 10, x from 0 to 9 is
        // inside.
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    public boolean contains(Point p) { return contains(p.x, p.y); }

    public float getAlignmentX() { return CENTER_ALIGNMENT; }

    public float getAlignmentY() { return CENTER_ALIGNMENT; }

    // ---- sizes

    public Dimension getPreferredSize() {
        // Falls back to the minimum size and then to the current size: with no sizes set and
        // bounds 100x20, both preferred and minimum are 100x20. A copy is returned, so callers
        // cannot change the stored value.
        return prefSize != null ? new Dimension(prefSize) : getMinimumSize();
    }

    public void setPreferredSize(Dimension preferredSize) {
        Dimension old = prefSize;
        prefSize = preferredSize;
        firePropertyChange("preferredSize", old, preferredSize);
    }

    public boolean isPreferredSizeSet() { return prefSize != null; }

    public Dimension getMinimumSize() {
        return minSize != null ? new Dimension(minSize) : new Dimension(width, height);
    }

    public void setMinimumSize(Dimension minimumSize) {
        Dimension old = minSize;
        minSize = minimumSize;
        firePropertyChange("minimumSize", old, minimumSize);
    }

    public boolean isMinimumSizeSet() { return minSize != null; }

    public Dimension getMaximumSize() {
        // Without a set maximum, 32767 in each direction.
        return maxSize != null ? new Dimension(maxSize) : new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }

    public void setMaximumSize(Dimension maximumSize) {
        Dimension old = maxSize;
        maxSize = maximumSize;
        firePropertyChange("maximumSize", old, maximumSize);
    }

    public boolean isMaximumSizeSet() { return maxSize != null; }

    // ---- state

    public boolean isVisible() { return visible; }

    /**
     * Does nothing when the state is unchanged.
     */
    public void setVisible(boolean b) {
        if (visible == b) return;
        visible = b;
        // The parent is invalidated so that its layout accounts for the change.
        if (parent != null) parent.invalidate();
        dispatchComponentEvent(b ? ComponentEvent.COMPONENT_SHOWN : ComponentEvent.COMPONENT_HIDDEN);
        // After hiding, repaint returns at once because the component is no longer showing.
        repaint();
    }

    public boolean isEnabled() { return enabled; }

    /**
     * The boolean overload fires only when the value actually changes.
     */
    public void setEnabled(boolean b) {
        boolean old = enabled;
        enabled = b;
        firePropertyChange("enabled", old, b);
    }

    /**
     * True once the top-level window has been packed or shown.
     */
    public boolean isDisplayable() {
        // A component that is not inside any Window is never displayable.
        Window w = topWindow();
        return w != null && w.displayable;
    }

    public boolean isShowing() {
        // Every component from here up to the Window must be visible, and then the Window must be
        // displayable; a chain that reaches no Window gives false.
        for (Component c = this; c != null; c = c.parent) {
            if (!c.visible) return false;
            if (c instanceof Window) return ((Window) c).displayable;
        }
        return false;
    }

    public boolean isLightweight() { return true; }

    public boolean isOpaque() { return !isLightweight(); }

    /**
     * Returns this component itself when it is a Window.
     */
    Window topWindow() {
        for (Component c = this; c != null; c = c.parent) {
            if (c instanceof Window) return (Window) c;
        }
        return null;
    }

    /**
     * Joining a displayable tree marks the component as needing layout.
     */
    public void addNotify() {
        invalidate();
    }

    public void removeNotify() {
        // A component leaving the tree drops focus, so focusOwner never stays on a detached
        // component.
        if (focusOwner == this) focusOwner = null;
    }

    public boolean isValid() { return valid; }

    /**
     * Marks this component and its ancestors as needing layout.
     */
    public void invalidate() {
        // Climbing stops at a parent that is already invalid, so a chain is walked only once until
        // the next validate.
        valid = false;
        if (parent != null && parent.valid) parent.invalidate();
    }

    public void validate() {
        valid = true;
    }

    public void revalidate() {
        invalidate();
        // Validation starts at the root of the parent chain, which need not be a Window.
        Component root = this;
        while (root.parent != null) root = root.parent;
        root.validate();
    }

    public void doLayout() {
    }

    // ---- appearance

    /**
     * The component's own font, else its parent's.
     */
    public Font getFont() {
        // When no component in the chain has a font of its own, the result is null.
        if (font != null) return font;
        return parent != null ? parent.getFont() : null;
    }

    public void setFont(Font f) {
        Font old = font;
        font = f;
        firePropertyChange("font", old, f);
        // The check avoids climbing the parent chain again when the component is already invalid.
        if (valid) invalidate();
    }

    /**
     * Inherited like the font; the result is null when no ancestor has a foreground set.
     */
    public Color getForeground() {
        if (foreground != null) return foreground;
        return parent != null ? parent.getForeground() : null;
    }

    public void setForeground(Color c) {
        Color old = foreground;
        foreground = c;
        firePropertyChange("foreground", old, c);
    }

    public Color getBackground() {
        if (background != null) return background;
        return parent != null ? parent.getBackground() : null;
    }

    public void setBackground(Color c) {
        Color old = background;
        background = c;
        firePropertyChange("background", old, c);
    }

    public FontMetrics getFontMetrics(Font font) {
        // Delegates to CachedFontMetrics.get, so the result depends on the font alone and not on
        // this component.
        return CachedFontMetrics.get(font);
    }

    public ComponentOrientation getComponentOrientation() { return orientation; }

    public void setComponentOrientation(ComponentOrientation o) {
        ComponentOrientation old = orientation;
        orientation = o;
        firePropertyChange("componentOrientation", old, o);
        invalidate();
    }

    public void applyComponentOrientation(ComponentOrientation o) {
        // setComponentOrientation accepts null, but this variant refuses it before anything
        // changes.
        if (o == null) throw new NullPointerException();
        setComponentOrientation(o);
    }

    // ---- painting

    /**
     * A Graphics on the pixels of the top-level window, moved to this component and clipped to
     * it; null while the window is not displayable.
     */
    public Graphics getGraphics() {
        // With no window, or an undisplayed one, there is nothing to draw on and null is returned.
        Window w = topWindow();
        if (w == null || !w.displayable) return null;
        Graphics g = w.surfaceGraphics();
        int ox = 0;
        int oy = 0;
        // Adds the offsets of this component and each ancestor below the Window: a button at (5,5)
        // in a panel at (10,20) gives a translation of (15,25).
        for (Component c = this; c != w; c = c.parent) {
            ox += c.x;
            oy += c.y;
        }
        g.translate(ox, oy);
        // The clip is set after translating, so (0,0,width,height) covers exactly this component;
        // the caller must dispose the result.
        g.clipRect(0, 0, width, height);
        Font f = getFont();
        // Inherited font and colours are applied, so painting code starts from the component's
        // look; a null value leaves the surface's own setting.
        if (f != null) g.setFont(f);
        Color fg = getForeground();
        if (fg != null) g.setColor(fg);
        Color bg = getBackground();
        if (bg != null && g instanceof Graphics2D) ((Graphics2D) g).setBackground(bg);
        return g;
    }

    public void paint(Graphics g) {
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void repaint() {
        // Covers the whole component, at (0,0) with the current size.
        repaint(0, 0, 0, width, height);
    }

    public void repaint(long tm) {
        repaint(tm, 0, 0, width, height);
    }

    public void repaint(int x, int y, int width, int height) {
        repaint(0, x, y, width, height);
    }

    /**
     * Queues an update of this component on the event dispatch thread; nothing happens while it is
     * not showing.
     */
    public void repaint(long tm, int x, int y, int width, int height) {
        // A hidden or undisplayed component, or an empty area, queues nothing.
        if (!isShowing() || width <= 0 || height <= 0) return;
        EventQueue.invokeLater(() -> {
            // The Graphics is fetched when the task runs and not when it is queued, so a window
            // that is gone by then is skipped.
            Graphics g = getGraphics();
            if (g == null) return;
            try {
                g.clipRect(x, y, width, height);
                update(g);
            } finally {
                // Disposed in finally so that an exception in update still releases the Graphics.
                g.dispose();
            }
        });
    }

    @Override
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        // A new frame or a finished image triggers a repaint; returning false once the image is
        // complete or aborted tells the producer that no more updates are needed.
        if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) repaint();
        return (infoflags & (ALLBITS | ABORT)) == 0;
    }

    // ---- focus

    public void setFocusTraversalKeysEnabled(boolean enabled) { this.focusTraversalKeysEnabled = enabled; }

    /**
     * The owner is static, so at most one component anywhere has focus.
     */
    public boolean hasFocus() { return focusOwner == this; }

    /**
     * Makes this component the focus owner; the old owner gets FOCUS_LOST and this one
     * FOCUS_GAINED, both on the event dispatch thread. A disabled or hidden component, or one in a
     * window that does not take focus, is refused.
     */
    public void requestFocus() {
        requestFocusInWindow();
    }

    public boolean requestFocusInWindow() {
        Window w = topWindow();
        // A component outside any window passes the window test and can take focus.
        if (!enabled || !visible || (w != null && !w.getFocusableWindowState())) return false;
        Component old = focusOwner;
        // Asking again while already the owner posts no events.
        if (old == this) return true;
        // The owner is switched before the events are queued, so hasFocus is already true when the
        // listeners later run.
        focusOwner = this;
        EventQueue queue = EventQueue.getSystemQueue();
        if (old != null) queue.postEvent(new FocusEvent(old, FocusEvent.FOCUS_LOST));
        queue.postEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        return true;
    }

    // ---- listeners

    public void addMouseListener(MouseListener l) { if (l != null) mouseListeners.add(l); }

    /**
     * The add methods ignore null; removing a listener that is not registered does nothing. A
     * listener added twice is called twice and needs two removes.
     */
    public void removeMouseListener(MouseListener l) { mouseListeners.remove(l); }

    public void addMouseMotionListener(MouseMotionListener l) { if (l != null) mouseMotionListeners.add(l); }

    public void removeMouseMotionListener(MouseMotionListener l) { mouseMotionListeners.remove(l); }

    public void addMouseWheelListener(MouseWheelListener l) { if (l != null) mouseWheelListeners.add(l); }

    public void removeMouseWheelListener(MouseWheelListener l) { mouseWheelListeners.remove(l); }

    public void addKeyListener(KeyListener l) { if (l != null) keyListeners.add(l); }

    public void removeKeyListener(KeyListener l) { keyListeners.remove(l); }

    public void addFocusListener(FocusListener l) { if (l != null) focusListeners.add(l); }

    public void removeFocusListener(FocusListener l) { focusListeners.remove(l); }

    public void addComponentListener(ComponentListener l) { if (l != null) componentListeners.add(l); }

    public void removeComponentListener(ComponentListener l) { componentListeners.remove(l); }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (listener == null) return;
        // Synchronizing the lazy creation keeps two threads from each making a support object and
        // losing listeners.
        synchronized (this) {
            if (changeSupport == null) changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null) return;
        synchronized (this) {
            if (changeSupport == null) changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (changeSupport != null) changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // The field is read once into a local, so a concurrent creation cannot be seen half-way
        // between the null check and the call.
        PropertyChangeSupport support = changeSupport;
        if (support != null) support.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // These overloads skip unchanged values before boxing; the Object version leaves that test
        // to PropertyChangeSupport, which skips equal non-null values.
        if (oldValue != newValue) firePropertyChange(propertyName, (Object) oldValue, (Object) newValue);
    }

    protected void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (oldValue != newValue) firePropertyChange(propertyName, (Object) oldValue, (Object) newValue);
    }

    // ---- events

    /**
     * Delivers the event to this component's listeners. A wheel event that no listener here takes
     * goes on to the nearest ancestor that has one, in that ancestor's coordinates. Tab is kept from
     * the key listeners unless focus traversal keys are turned off.
     */
    public final void dispatchEvent(AWTEvent e) {
        if (e instanceof KeyEvent && focusTraversalKeysEnabled && ((KeyEvent) e).getKeyCode() == '\t') {
            // Tab moves focus while traversal keys are on, so key listeners never see it.
            ((KeyEvent) e).consume();
            return;
        }
        // A wheel event bubbles only when this component has no wheel listener of its own.
        if (e instanceof MouseWheelEvent && mouseWheelListeners.isEmpty()) {
            MouseWheelEvent we = (MouseWheelEvent) e;
            // dx and dy collect the offset of this component within each ancestor in turn. At
            // (4,6) inside a panel at (10,10) whose parent has the listener, the panel is skipped,
            // the offset grows to (14,16) and the event reaches the parent at (x+14, y+16).
            int dx = x;
            int dy = y;
            for (Container p = parent; p != null; p = p.parent) {
                // The cast is needed because the private field is not a member of Container.
                if (!((Component) p).mouseWheelListeners.isEmpty()) {
                    // A copy is made, so the original keeps its own source and coordinates.
                    MouseWheelEvent moved = new MouseWheelEvent(p, we.getID(), we.getWhen(), we.getModifiers(),
                            we.getX() + dx, we.getY() + dy, we.getXOnScreen(), we.getYOnScreen(),
                            we.getClickCount(), we.isPopupTrigger(), we.getScrollType(), we.getScrollAmount(),
                            we.getWheelRotation(), we.getPreciseWheelRotation());
                    // processEvent and not dispatchEvent is called, so the ancestor does not
                    // repeat the Tab or bubbling checks.
                    p.processEvent(moved);
                    // Consumption of the copy is carried back to the original event.
                    if (moved.isConsumed()) we.consume();
                    return;
                }
                dx += p.x;
                dy += p.y;
            }
        }
        // Also reached when no ancestor has a wheel listener; the event then meets an empty list
        // here.
        processEvent(e);
    }

    /**
     * The order matters: MouseWheelEvent is tested before its superclass MouseEvent, and
     * ComponentEvent, the superclass of the others, comes last.
     */
    protected void processEvent(AWTEvent e) {
        if (e instanceof FocusEvent) {
            processFocusEvent((FocusEvent) e);
        } else if (e instanceof MouseWheelEvent) {
            processMouseWheelEvent((MouseWheelEvent) e);
        } else if (e instanceof MouseEvent) {
            int id = e.getID();
            // Moves and drags go to motion listeners; every other mouse id goes to mouse
            // listeners.
            if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED) {
                processMouseMotionEvent((MouseEvent) e);
            } else {
                processMouseEvent((MouseEvent) e);
            }
        } else if (e instanceof KeyEvent) {
            processKeyEvent((KeyEvent) e);
        } else if (e instanceof ComponentEvent) {
            processComponentEvent((ComponentEvent) e);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        for (MouseListener l : mouseListeners) {
            switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED -> l.mousePressed(e);
                case MouseEvent.MOUSE_RELEASED -> l.mouseReleased(e);
                case MouseEvent.MOUSE_CLICKED -> l.mouseClicked(e);
                case MouseEvent.MOUSE_ENTERED -> l.mouseEntered(e);
                case MouseEvent.MOUSE_EXITED -> l.mouseExited(e);
                // Ids without a listener method are ignored; the same holds in the key and
                // component switches.
                default -> { }
            }
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        for (MouseMotionListener l : mouseMotionListeners) {
            if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                l.mouseDragged(e);
            } else {
                l.mouseMoved(e);
            }
        }
    }

    protected void processMouseWheelEvent(MouseWheelEvent e) {
        for (MouseWheelListener l : mouseWheelListeners) l.mouseWheelMoved(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        for (KeyListener l : keyListeners) {
            switch (e.getID()) {
                case KeyEvent.KEY_PRESSED -> l.keyPressed(e);
                case KeyEvent.KEY_RELEASED -> l.keyReleased(e);
                case KeyEvent.KEY_TYPED -> l.keyTyped(e);
                default -> { }
            }
        }
    }

    protected void processFocusEvent(FocusEvent e) {
        for (FocusListener l : focusListeners) {
            if (e.getID() == FocusEvent.FOCUS_GAINED) {
                l.focusGained(e);
            } else {
                // Every id other than FOCUS_GAINED is treated as a loss.
                l.focusLost(e);
            }
        }
    }

    protected void processComponentEvent(ComponentEvent e) {
        for (ComponentListener l : componentListeners) {
            switch (e.getID()) {
                case ComponentEvent.COMPONENT_RESIZED -> l.componentResized(e);
                case ComponentEvent.COMPONENT_MOVED -> l.componentMoved(e);
                case ComponentEvent.COMPONENT_SHOWN -> l.componentShown(e);
                case ComponentEvent.COMPONENT_HIDDEN -> l.componentHidden(e);
                default -> { }
            }
        }
    }

    /**
     * A nameless component at (0,0), 10 wide, 5 high and not yet validated gives
     * ",0,0,10x5,invalid".
     */
    protected String paramString() {
        String n = getName();
        return (n != null ? n : "") + "," + x + "," + y + "," + width + "x" + height
                + (valid ? "" : ",invalid") + (visible ? "" : ",hidden") + (enabled ? "" : ",disabled");
    }

    @Override
    public String toString() {
        return getClass().getName() + '[' + paramString() + ']';
    }
}
