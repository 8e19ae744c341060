/*
 * Declares the callback that receives an AdjustmentEvent when a value changes.
 */
package java.awt.event;

import java.util.EventListener;

public interface AdjustmentListener extends EventListener {
    void adjustmentValueChanged(AdjustmentEvent e);
}
