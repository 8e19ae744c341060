/*
 * Wraps one object in an array and passes it to UniqueSets.toUniqueSet.
 */
package unnamed;

import java.util.Set;

public final class SetUtil2 {

  public static Set singletonSet(Object obj) {
    return UniqueSets.toUniqueSet(new Object[]{obj});
  }
}
