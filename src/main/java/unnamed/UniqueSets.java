package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class UniqueSets {
    // Builds an unmodifiable set, rejecting null and duplicate elements.
    public static <T> Set<T> toUniqueSet(T[] values) {
        // A null array throws NullPointerException here, before any element is checked.
        HashSet<T> set = new HashSet(values.length);

        for(T value : values) {
            // A null element throws NullPointerException rather than being reported as a
            // duplicate.
            Objects.requireNonNull(value);
            if (!set.add(value)) {
                ArgChecker.fail("duplicate element: ", value);
                // If ArgChecker.fail returns normally, the caller gets null instead of a set.
                return null;
            }
        }

        return Collections.unmodifiableSet(set);
    }

}
