/*
 * Puts six values into an array and hands it to UniqueSets.toUniqueSet to build the set.
 */
package unnamed;

import java.util.Set;

public final class Sets {

    public static Set setOf(Object val0, Object val1, Object val2, Object val3, Object val4, Object val5) {
        Object[] array = {val0, val1, val2, val3, val4, val5};
        return UniqueSets.toUniqueSet(array);
    }
}
