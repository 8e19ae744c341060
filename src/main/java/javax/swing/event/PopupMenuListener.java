/*
 * Two callbacks, for a popup menu about to become visible and about to become invisible.
 */
package javax.swing.event;

import java.util.EventListener;

public interface PopupMenuListener extends EventListener {
    void popupMenuWillBecomeVisible(PopupMenuEvent e);

    void popupMenuWillBecomeInvisible(PopupMenuEvent e);
}
