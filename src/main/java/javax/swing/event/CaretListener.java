/*
 * Receives caretUpdate each time a text component reports its caret moved.
 */
package javax.swing.event;

import java.util.EventListener;

public interface CaretListener extends EventListener {
    void caretUpdate(CaretEvent e);
}
