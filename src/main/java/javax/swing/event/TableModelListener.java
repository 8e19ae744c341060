/*
 * Receives tableChanged with the TableModelEvent a model fires.
 */
package javax.swing.event;

import java.util.EventListener;

public interface TableModelListener extends EventListener {
    void tableChanged(TableModelEvent e);
}
