package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Backport of Map.ofEntries: an unmodifiable copy of the entries, in which a null key or value
 * throws NullPointerException and a repeated key throws IllegalArgumentException.
 */
public final class Maps {
    public static Map ofEntries(Map.Entry[] entries) {
        HashMap map = new HashMap(entries.length);
        for (Map.Entry entry : entries) {
            Object key = Objects.requireNonNull(entry.getKey());
            if (map.put(key, Objects.requireNonNull(entry.getValue())) != null) {
                ArgChecker.fail("duplicate key: ", key);
            }
        }
        return Collections.unmodifiableMap(map);
    }
}
