/*
 * Packs six objects into an array and hands it to UniqueSets.toUniqueSet to build a Set.
 */
package unnamed;

import java.util.Set;

public final class SetFactory3 {
    public static Set of(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) {
        return UniqueSets.toUniqueSet(new Object[] { o, o2, o3, o4, o5, o6 });
    }
}
