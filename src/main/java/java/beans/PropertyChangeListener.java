/*
 * Callback that PropertyChangeSupport invokes once for each event it sends.
 */
package java.beans;

import java.util.EventListener;

public interface PropertyChangeListener extends EventListener {
    void propertyChange(PropertyChangeEvent evt);
}
