/*
 * Immutable mouse event record: every constructor chains down to the eleven-argument one, which
 * checks the button and stores the values that the getters return unchanged. The shorter
 * constructors reuse x and y as the screen position and pass NOBUTTON when no button is given, so
 * such an event reports getXOnScreen equal to getX. paramString renders the id, position, button,
 * modifiers and click count.
 */
package java.awt.event;

import java.awt.Component;

public class MouseEvent extends InputEvent {
    private static final long serialVersionUID = -991214153494842848L;

    /**
     * MOUSE_FIRST and MOUSE_LAST bound the eight ids below, from MOUSE_CLICKED at 500 to
     * MOUSE_WHEEL at 507, so one range check on both ends covers every mouse id.
     */
    public static final int MOUSE_FIRST = 500;
    public static final int MOUSE_LAST = 507;
    public static final int MOUSE_CLICKED = 500;
    public static final int MOUSE_PRESSED = 501;
    public static final int MOUSE_RELEASED = 502;
    public static final int MOUSE_MOVED = 503;
    public static final int MOUSE_ENTERED = 504;
    public static final int MOUSE_EXITED = 505;
    public static final int MOUSE_DRAGGED = 506;
    public static final int MOUSE_WHEEL = 507;

    /**
     * Button numbers; the constructor rejects anything below NOBUTTON but accepts any larger
     * value.
     */
    public static final int NOBUTTON = 0;
    public static final int BUTTON1 = 1;
    public static final int BUTTON2 = 2;
    public static final int BUTTON3 = 3;

    private final int x;
    private final int y;
    private final int xAbs;
    private final int yAbs;
    private final int clickCount;
    private final int button;
    private final boolean popupTrigger;

    /**
     * For callers with no screen position: x and y are stored as the screen position too.
     */
    public MouseEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount,
                      boolean popupTrigger, int button) {
        this(source, id, when, modifiers, x, y, x, y, clickCount, popupTrigger, button);
    }

    public MouseEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount,
                      boolean popupTrigger) {
        this(source, id, when, modifiers, x, y, clickCount, popupTrigger, NOBUTTON);
    }

    public MouseEvent(Component source, int id, long when, int modifiers, int x, int y, int xAbs, int yAbs,
                      int clickCount, boolean popupTrigger, int button) {
        super(source, id, when, modifiers);
        // Only negative buttons fail, e.g. button -1 throws; button 4 is accepted though no
        // constant here names it.
        if (button < NOBUTTON) throw new IllegalArgumentException("Invalid button value :" + button);
        this.x = x;
        this.y = y;
        this.xAbs = xAbs;
        this.yAbs = yAbs;
        this.clickCount = clickCount;
        this.popupTrigger = popupTrigger;
        this.button = button;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getXOnScreen() { return xAbs; }

    public int getYOnScreen() { return yAbs; }

    public int getClickCount() { return clickCount; }

    public int getButton() { return button; }

    public boolean isPopupTrigger() { return popupTrigger; }

    @Override
    public String paramString() {
        return "id=" + id + ",(" + x + "," + y + "),button=" + button + ",modifiers=" + modifiers
                + ",clickCount=" + clickCount;
    }
}
