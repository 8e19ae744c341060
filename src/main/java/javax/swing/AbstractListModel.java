/*
 * Holds the list data listeners of a list model and calls them in the order they were added. A
 * subclass changes its data first, then calls a fire method with the affected index range. Every
 * listener receives the same event object.
 */
package javax.swing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Keeps the list data listeners of a list model; subclasses call the fire methods after changing
 * their contents.
 */
public abstract class AbstractListModel<E> implements ListModel<E>, Serializable {
    private static final long serialVersionUID = 1L;

    private final List<ListDataListener> listeners = new ArrayList<>();

    public AbstractListModel() {
    }

    @Override
    public void addListDataListener(ListDataListener l) {
        // Null is ignored. The same listener can be added twice and is then called twice; each
        // remove call takes out one occurrence.
        if (l != null) {
            listeners.add(l);
        }
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        listeners.remove(l);
    }

    protected void fireIntervalAdded(Object source, int index0, int index1) {
        ListDataEvent event = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1);
        // Looping over a copy lets a listener add or remove listeners during the call without
        // disturbing this loop.
        for (ListDataListener listener : new ArrayList<>(listeners)) {
            listener.intervalAdded(event);
        }
    }

    protected void fireIntervalRemoved(Object source, int index0, int index1) {
        ListDataEvent event = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1);
        for (ListDataListener listener : new ArrayList<>(listeners)) {
            listener.intervalRemoved(event);
        }
    }
}
