/*
 * Declares a string-keyed value store that can assign one value to many keys.
 */
package unnamed;

import java.util.Map;

public interface KeyValueStore<V> {
    Map<String, V> asMap();
    void putAll(Iterable<String> keys, V value);
    boolean contains(String key);
    V get(String key);
}
