/*
 * Builds a one-element set by passing UniqueSets.toUniqueSet a single-item array.
 */
package unnamed;

import java.util.Set;

public final class SetFactory2 {

	public static Set singleton(Object object) {
        return UniqueSets.toUniqueSet(new Object[] { object });
    }

}
