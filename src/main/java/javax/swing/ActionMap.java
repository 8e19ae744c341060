/*
 * Maps keys to actions and can fall back on a parent map. A lookup checks the local entries first
 * and then moves up the parent chain. Size, keys, clear and remove touch only the local entries,
 * while allKeys merges keys from the whole chain.
 */
package javax.swing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActionMap implements Serializable {

    private static final long serialVersionUID = -2294474015281814929L;

    private ActionMap parent;
    private final Map<Object, Action> map = new HashMap<>();

    public Object[] allKeys() {
        // The set keeps one copy of each key found both here and in an ancestor, and the order of
        // the returned keys is unspecified.
        Set<Object> keys = new HashSet<>(this.map.keySet());
        if (this.parent != null) {
            for (Object key : this.parent.allKeys()) {
                keys.add(key);
            }
        }
        return keys.toArray();
    }

    public void clear() {
        this.map.clear();
    }

    public Action get(Object key) {
        Action action = this.map.get(key);
        if (action != null) return action;
        return this.parent != null ? this.parent.get(key) : null;
    }

    public ActionMap getParent() {
        return this.parent;
    }

    public Object[] keys() {
        return this.map.keySet().toArray();
    }

    public void put(Object key, Action action) {
        // Putting null deletes the local entry, so get then finds the parent's action for that key
        // again, if the parent has one.
        if (action == null) {
            this.map.remove(key);
        } else {
            this.map.put(key, action);
        }
    }

    public void remove(Object key) {
        this.map.remove(key);
    }

    public void setParent(ActionMap map) {
        this.parent = map;
    }

    public int size() {
        return this.map.size();
    }

}
