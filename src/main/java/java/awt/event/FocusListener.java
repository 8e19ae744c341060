/*
 * Declares the callbacks for a component gaining and losing focus.
 */
package java.awt.event;

import java.util.EventListener;

public interface FocusListener extends EventListener {
    void focusGained(FocusEvent e);

    void focusLost(FocusEvent e);
}
