/*
 * Builds a two-entry map by wrapping both key-value pairs as entries for Maps.ofEntries.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class TwoEntryMap {
   public static Map of(Object key1, Object value1, Object key2, Object value2) {
      return Maps.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key1, value1), new AbstractMap.SimpleEntry<>(key2, value2)});
   }
}
