/*
 * Wraps one element in a set built by UniqueSets.toUniqueSet.
 */
package unnamed;

import java.util.Set;

public final class SetUtil {
  public static Set setOf(Object e) {
    return UniqueSets.toUniqueSet(new Object[] {e});
  }
}
