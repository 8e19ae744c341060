/*
 * Event carrying only its source popup menu, with no extra state.
 */
package javax.swing.event;

import java.util.EventObject;

public class PopupMenuEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public PopupMenuEvent(Object source) {
        super(source);
    }
}
