/*
 * Packs three objects into an array and returns the set that UniqueSets.toUniqueSet builds from
 * it.
 */
package unnamed;

import java.util.Set;

public final class ObjectSetFactory {

    public static Set setOf(Object a, Object b, Object c) {
        return UniqueSets.toUniqueSet(new Object[]{a, b, c});
    }

}
