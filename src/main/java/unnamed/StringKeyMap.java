/*
 * Stores values under string keys in a HashMap, and putAll maps every given key to one shared
 * value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StringKeyMap<V> implements KeyValueStore<V> {

    private final Map<String, V> entries = new HashMap<>();


    /**
     * Returns a new HashMap copy, so changes to the result leave this store unchanged.
     */
    @Override
    public Map<String, V> asMap() {
        return new HashMap<>(entries);
    }

    @Override
    public void putAll(Iterable<String> keys, V value) {
        for (String key : keys)
            entries.put(key, value);
    }

    @Override
    public boolean contains(String option) {
        return entries.containsKey(option);
    }

    @Override
    public V get(String option) {
        return entries.get(option);
    }

}
