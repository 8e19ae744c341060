/*
 * Callback receiving a TreeSelectionEvent through valueChanged.
 */
package javax.swing.event;

import java.util.EventListener;

public interface TreeSelectionListener extends EventListener {
    void valueChanged(TreeSelectionEvent e);
}
