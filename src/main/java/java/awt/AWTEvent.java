/*
 * Base type for events: stores an integer id beside the source kept by EventObject, plus a
 * consumed flag that only moves from false to true. Subclasses add detail through paramString,
 * which toString wraps with the class and source names. The mask constants are distinct single
 * bits, so several can be ORed into one long and tested with AND.
 */
package java.awt;

import java.util.EventObject;

public abstract class AWTEvent extends EventObject {
    private static final long serialVersionUID = -1825314779160409405L;

    /**
     * Event id passed to the constructor; no range check is made here.
     */
    protected int id;
    protected boolean consumed;

    public static final long ACTION_EVENT_MASK = 128L;
    public static final long ADJUSTMENT_EVENT_MASK = 256L;
    public static final long COMPONENT_EVENT_MASK = 1L;
    public static final long CONTAINER_EVENT_MASK = 2L;
    public static final long FOCUS_EVENT_MASK = 4L;
    public static final long HIERARCHY_BOUNDS_EVENT_MASK = 65536L;
    public static final long HIERARCHY_EVENT_MASK = 32768L;
    public static final long INPUT_METHOD_EVENT_MASK = 2048L;
    public static final long INVOCATION_EVENT_MASK = 16384L;
    public static final long ITEM_EVENT_MASK = 512L;
    public static final long KEY_EVENT_MASK = 8L;
    public static final long MOUSE_EVENT_MASK = 16L;
    public static final long MOUSE_MOTION_EVENT_MASK = 32L;
    public static final long MOUSE_WHEEL_EVENT_MASK = 131072L;
    public static final long PAINT_EVENT_MASK = 8192L;
    /**
     * Upper bound of the id range kept for predefined events.
     */
    public static final int RESERVED_ID_MAX = 1999;
    public static final long TEXT_EVENT_MASK = 1024L;
    public static final long WINDOW_EVENT_MASK = 64L;
    public static final long WINDOW_FOCUS_EVENT_MASK = 524288L;
    public static final long WINDOW_STATE_EVENT_MASK = 262144L;


    public AWTEvent(Object o, int id) {
        super(o);
        this.id = id;
    }

    /**
     * One-way: no method here clears the flag again.
     */
    protected void consume() {consumed = true;}

    public int getID() {return id;}

    protected boolean isConsumed() {return consumed;}

    public String paramString() {return "";}

    /**
     * Builds e.g. "pkg.MyEvent[] on pkg.Button" when paramString is empty; source is transient in
     * EventObject, so a deserialized event may have none, hence the "null" fallback.
     */
    public String toString() {
        String s = source != null ? source.getClass().getName() : "null";
        return getClass().getName() + "[" + paramString() + "] on " + s;
    }
}
