/*
 * Copies an array into a list that rejects changes, checking each element for null on the way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {

    public static List toUnmodifiableList(Object[] items) {
        ArrayList list = new ArrayList(items.length);

        for (Object item : items) {
            // A null element throws NullPointerException and no list is returned. A null array
            // fails at items.length.
            Objects.requireNonNull(item);
            list.add(item);
        }

        return Collections.unmodifiableList(list);
    }

}
