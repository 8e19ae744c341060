package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class SingletonMaps {
   /**
    * Wraps the pair in a one-entry array and passes it to Maps.ofEntries.
    */
   public static Map singletonMap(Object key, Object value) {
      AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry<>(key, value);
      return Maps.ofEntries(new Map.Entry[]{entry});
   }
}
