/*
 * Window event with a Window source and an id from the constants below; it adds no state beyond
 * what it passes to the superclass constructor.
 */
package java.awt.event;

import java.awt.Window;

public class WindowEvent extends ComponentEvent {
    private static final long serialVersionUID = -1567959133147912127L;

    /**
     * WINDOW_FIRST and WINDOW_LAST bound the ten ids from 200 to 209; the constructor does not
     * check that id lies in that range.
     */
    public static final int WINDOW_FIRST = 200;
    public static final int WINDOW_OPENED = 200;
    public static final int WINDOW_CLOSING = 201;
    public static final int WINDOW_CLOSED = 202;
    public static final int WINDOW_ICONIFIED = 203;
    public static final int WINDOW_DEICONIFIED = 204;
    public static final int WINDOW_ACTIVATED = 205;
    public static final int WINDOW_DEACTIVATED = 206;
    public static final int WINDOW_GAINED_FOCUS = 207;
    public static final int WINDOW_LOST_FOCUS = 208;
    public static final int WINDOW_STATE_CHANGED = 209;
    public static final int WINDOW_LAST = 209;

    public WindowEvent(Window source, int id) {
        super(source, id);
    }
}
