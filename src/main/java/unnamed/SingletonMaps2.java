/*
 * Two equivalent helpers that build a one-entry map from a key and a value through Maps.ofEntries;
 * they differ only in the generic form of the entry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class SingletonMaps2
{
    public static Map singletonMap(final Object key, final Object value) {
        return Maps.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry<>(key, value) });
    }

    public static Map singleMap(Object key, Object value) {
        return Maps.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry(key, value) });
    }
}
