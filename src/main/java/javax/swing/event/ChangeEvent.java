/*
 * Event carrying only its source, for state changes without further detail.
 */
package javax.swing.event;

import java.util.EventObject;

public class ChangeEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public ChangeEvent(Object source) {
        super(source);
    }
}
