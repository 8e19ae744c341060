/*
 * Event carrying only its source; no link target or event type is stored.
 */
package javax.swing.event;

import java.util.EventObject;

public class HyperlinkEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public HyperlinkEvent(Object source) {
        super(source);
    }
}
