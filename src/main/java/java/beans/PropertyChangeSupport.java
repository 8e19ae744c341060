/*
 * Listeners are kept in copy-on-write lists, one general list and one list per property name, so
 * firing walks a snapshot and a listener may add or remove listeners during an event without
 * error. Every fire method ends in the event overload, which skips equal non-null values, calls
 * the general listeners first and then those registered for the event's name.
 */
package java.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps property change listeners, for all properties or for one by name, and tells them of changes.
 */
public class PropertyChangeSupport implements Serializable {
    private static final long serialVersionUID = 6401253773779951803L;

    private final Object source;
    /**
     * Adding the same listener twice keeps both entries, so it is told twice; a single remove
     * drops only one entry.
     */
    private final List<PropertyChangeListener> all = new CopyOnWriteArrayList<>();
    private final Map<String, List<PropertyChangeListener>> named = new ConcurrentHashMap<>();

    public PropertyChangeSupport(Object sourceBean) {
        if (sourceBean == null) throw new NullPointerException();
        this.source = sourceBean;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Null listeners are ignored and not stored.
        if (listener != null) all.add(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        all.remove(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener != null && propertyName != null) {
            // computeIfAbsent creates the list atomically, so concurrent first registrations for a
            // name share one list; a list that becomes empty stays in the map.
            named.computeIfAbsent(propertyName, k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (propertyName == null) return;
        List<PropertyChangeListener> list = named.get(propertyName);
        if (list != null) list.remove(listener);
    }

    /**
     * Nothing is sent when both values are equal and not null.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
            firePropertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
        }
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // Primitive values are compared here; the boxed call then repeats the test with equals,
        // which gives the same answer.
        if (oldValue != newValue) firePropertyChange(propertyName, (Object) oldValue, (Object) newValue);
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (oldValue != newValue) firePropertyChange(propertyName, (Object) oldValue, (Object) newValue);
    }

    public void firePropertyChange(PropertyChangeEvent event) {
        Object oldValue = event.getOldValue();
        Object newValue = event.getNewValue();
        // Checked again because events may be passed here directly; a null old value and a null
        // new value together still fire.
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) return;
        for (PropertyChangeListener l : all) l.propertyChange(event);
        String name = event.getPropertyName();
        // An event with a null name reaches only the general listeners.
        if (name != null) {
            List<PropertyChangeListener> list = named.get(name);
            if (list != null) {
                for (PropertyChangeListener l : list) l.propertyChange(event);
            }
        }
    }
}
