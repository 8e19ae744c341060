/*
 * Listener with a single callback, onChanged, receiving a PopupEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener2 extends EventListener {
    void onChanged(PopupEvent event);
}
