/*
 * A component event for gaining or losing focus, using ids 1004 and 1005, which FIRST and LAST
 * also bound.
 */
package java.awt.event;

import java.awt.Component;

public class FocusEvent extends ComponentEvent {
    private static final long serialVersionUID = 523753786457416396L;

    public static final int FOCUS_FIRST = 1004;
    public static final int FOCUS_LAST = 1005;
    public static final int FOCUS_GAINED = 1004;
    public static final int FOCUS_LOST = 1005;

    public FocusEvent(Component source, int id) {
        super(source, id);
    }
}

