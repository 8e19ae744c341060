package java.awt;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A top-level window. Once packed or shown it is displayable and owns a pixel surface of its size,
 * which getGraphics of it and of every component inside draws into.
 */
public class Window extends Container {
    private static final long serialVersionUID = 4497834738069338734L;

    /**
     * Every frame not yet disposed, in the order they were made.
     */
    static final List<Frame> FRAMES = new CopyOnWriteArrayList<>();

    private final Window owner;
    private final List<WindowListener> windowListeners = new CopyOnWriteArrayList<>();
    private boolean focusableWindowState = true;
    private boolean opened;
    volatile boolean displayable;
    private BufferedImage surface;

    Window() {
        this.owner = null;
        this.visible = false;
    }

    public Window(Frame owner) {
        this((Window) owner);
    }

    public Window(Window owner) {
        this.owner = owner;
        this.visible = false;
    }

    /**
     * The app's main frame, the one the game canvas sits in: the first frame not yet disposed that
     * holds a Canvas, else the first frame not yet disposed, else null.
     */
    public static Frame primaryFrame() {
        Frame first = null;
        for (Frame f : FRAMES) {
            if (holdsCanvas(f)) return f;
            if (first == null) first = f;
        }
        return first;
    }

    private static boolean holdsCanvas(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof Canvas || (child instanceof Container && holdsCanvas((Container) child))) return true;
        }
        return false;
    }

    public Window getOwner() { return owner; }

    @Override
    public boolean isLightweight() { return false; }

    @Override
    public void addNotify() {
        displayable = true;
        super.addNotify();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        displayable = false;
        synchronized (this) {
            surface = null;
        }
    }

    /**
     * Makes the window displayable, sizes it to its preferred size and lays it out.
     */
    public void pack() {
        if (!displayable) addNotify();
        Dimension d = getPreferredSize();
        setSize(d.width, d.height);
        validate();
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            if (!displayable) addNotify();
            validate();
        }
        super.setVisible(b);
        if (b && !opened) {
            opened = true;
            postWindowEvent(WindowEvent.WINDOW_OPENED);
        }
    }

    public void dispose() {
        setVisible(false);
        removeNotify();
        if (opened) {
            opened = false;
            postWindowEvent(WindowEvent.WINDOW_CLOSED);
        }
        if (this instanceof Frame) FRAMES.remove(this);
    }

    public boolean getFocusableWindowState() { return focusableWindowState; }

    public void setFocusableWindowState(boolean focusableWindowState) {
        this.focusableWindowState = focusableWindowState;
    }

    public void addWindowListener(WindowListener l) { if (l != null) windowListeners.add(l); }

    public void removeWindowListener(WindowListener l) { windowListeners.remove(l); }

    private void postWindowEvent(int id) {
        if (!windowListeners.isEmpty()) EventQueue.getSystemQueue().postEvent(new WindowEvent(this, id));
    }

    @Override
    protected void processEvent(AWTEvent e) {
        if (e instanceof WindowEvent) {
            processWindowEvent((WindowEvent) e);
        } else {
            super.processEvent(e);
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        for (WindowListener l : windowListeners) {
            switch (e.getID()) {
                case WindowEvent.WINDOW_OPENED -> l.windowOpened(e);
                case WindowEvent.WINDOW_CLOSING -> l.windowClosing(e);
                case WindowEvent.WINDOW_CLOSED -> l.windowClosed(e);
                case WindowEvent.WINDOW_ICONIFIED -> l.windowIconified(e);
                case WindowEvent.WINDOW_DEICONIFIED -> l.windowDeiconified(e);
                case WindowEvent.WINDOW_ACTIVATED -> l.windowActivated(e);
                case WindowEvent.WINDOW_DEACTIVATED -> l.windowDeactivated(e);
                default -> { }
            }
        }
    }

    /**
     * A Graphics on the window's surface, made (again) at the window's size when needed.
     */
    synchronized Graphics surfaceGraphics() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        if (surface == null || surface.getWidth() != w || surface.getHeight() != h) {
            surface = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        return surface.createGraphics();
    }
}
