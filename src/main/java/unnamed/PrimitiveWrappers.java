/*
 * Holds a static map from each primitive class, void included, to its wrapper class, filled once
 * in the static block, plus a helper that trims qualified names.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PrimitiveWrappers {
   private static final Map<Class<?>, Class<?>> Wrappers = new HashMap<>(13);

   /**
    * Keeps the text after the last character with code 46. When there is none, lastIndexOf gives
    * -1 and the whole name is returned.
    */
   public static String stripPackageName(String name) {
      return name.substring(name.lastIndexOf(46) + 1);
   }

   static {
      Wrappers.put(Boolean.TYPE, Boolean.class);
      Wrappers.put(Byte.TYPE, Byte.class);
      Wrappers.put(Character.TYPE, Character.class);
      Wrappers.put(Double.TYPE, Double.class);
      Wrappers.put(Float.TYPE, Float.class);
      Wrappers.put(Integer.TYPE, Integer.class);
      Wrappers.put(Long.TYPE, Long.class);
      Wrappers.put(Short.TYPE, Short.class);
      Wrappers.put(Void.TYPE, Void.class);
   }
}
