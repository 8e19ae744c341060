/*
 * Copies a collection into a new HashSet, merging duplicates by equals, and returns it wrapped as
 * an unmodifiable set. Iteration order follows the HashSet, not the input.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class UnmodifiableSets {

    public static Set toUnmodifiableSet(final Collection obj) {
        HashSet<Object> newSet = new HashSet<>(obj.size());

        for (Object element : obj) {
            // A null element throws NullPointerException partway through the copy, and no set is
            // returned.
            Objects.requireNonNull(element);
            newSet.add(element);
        }

        return Collections.unmodifiableSet(newSet);
    }

}
