package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class SingletonMaps {
   /**
    * Wraps the pair in a one-entry array and passes it to MapFactory.fromEntries.
    */
   public static Map singleton(Object key, Object value) {
      AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry<>(key, value);
      return MapFactory.fromEntries(new Map.Entry[]{entry});
   }
}
