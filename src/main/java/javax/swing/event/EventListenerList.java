/*
 * Listener list that holds no listeners: add and remove store nothing, both counts return zero,
 * and listenerList stays the empty array it starts with.
 */
package javax.swing.event;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.EventListener;

/**
 * List of {@link EventListener}
 */
public class EventListenerList implements Serializable {

	private static final long serialVersionUID = 1L;

	protected transient Object[] listenerList = {};

	public int getListenerCount(Class<?> t) {
		return 0;
	}

	public synchronized <T extends EventListener> void add(Class<T> x, T y) {

	}

	public int getListenerCount() {
		return 0;
	}

	public Object[] getListenerList() { return listenerList; }

	public <T extends EventListener> T[] getListeners(Class<T> t) {
		// Array.newInstance creates an empty array whose runtime component type is t, so the
		// unchecked cast to T[] matches.
		return (T[]) Array.newInstance(t, 0);
	}

	public synchronized <T extends EventListener> void remove(Class<T> x, T y) {

	}
}
