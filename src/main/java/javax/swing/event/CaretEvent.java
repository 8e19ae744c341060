package javax.swing.event;

import java.util.EventObject;

/**
 * Tells that a text component's caret moved; the source is the text component.
 */
public abstract class CaretEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public CaretEvent(Object source) {
        super(source);
    }
}
