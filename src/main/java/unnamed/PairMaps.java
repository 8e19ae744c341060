package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMaps {
   /**
    * Builds a map from five key/value pairs in argument order. Handling of duplicate or null keys
    * is left to Maps.ofEntries.
    */
   public static Map ofPairs(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3,
                             Object key4, Object value4, Object key5, Object value5) {
      Map.Entry[] pairs = new Map.Entry[]{
         new AbstractMap.SimpleEntry<>(key1, value1), new AbstractMap.SimpleEntry<>(key2, value2),
         new AbstractMap.SimpleEntry<>(key3, value3), new AbstractMap.SimpleEntry<>(key4, value4),
         new AbstractMap.SimpleEntry<>(key5, value5)
      };
      return Maps.ofEntries(pairs);
   }
}
