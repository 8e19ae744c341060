/*
 * Callback for ChangeEvent; stateChanged receives the event naming its source.
 */
package javax.swing.event;

import java.util.EventListener;

public interface ChangeListener extends EventListener {
    void stateChanged(ChangeEvent e);
}
