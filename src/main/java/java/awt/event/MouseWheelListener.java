/*
 * Callback contract with a single method for wheel events, kept apart from MouseListener.
 */
package java.awt.event;

import java.util.EventListener;

public interface MouseWheelListener extends EventListener {
    void mouseWheelMoved(MouseWheelEvent e);
}
