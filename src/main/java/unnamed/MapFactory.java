/*
 * Builds a map from three key-value pairs by wrapping each pair in an AbstractMap.SimpleEntry and
 * handing the three entries to Maps.ofEntries.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class MapFactory {

    public static Map ofPairs(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        return Maps.ofEntries(new Map.Entry[]{
            new AbstractMap.SimpleEntry(k1, v1),
            new AbstractMap.SimpleEntry(k2, v2),
            new AbstractMap.SimpleEntry(k3, v3)
         });
    }
}
