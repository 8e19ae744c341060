/*
 * Returns value, or defaultValue when value is null; if both are null, requireNonNull throws
 * NullPointerException with message defaultObj.
 */
package unnamed;

import java.util.Objects;

public final class NullFallback {
   public static Object firstNonNull(Object value, Object defaultValue) {
      if(value == null) {
         value = Objects.requireNonNull(defaultValue, "defaultObj");
      }

      return value;
   }
}
