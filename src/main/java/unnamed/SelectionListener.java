/*
 * Event listener whose single callback receives any EventObject.
 */
package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public interface SelectionListener extends EventListener {
    void onEvent(EventObject event);
}
