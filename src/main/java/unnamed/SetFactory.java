/*
 * Builds a Set by handing the three arguments, as one array, to UniqueSets.toUniqueSet.
 */
package unnamed;

import java.util.Set;

public final class SetFactory {
   public static Set createSet(Object first, Object second, Object third) {
      return UniqueSets.toUniqueSet(new Object[]{first, second, third});
   }
}
