/*
 * Static shortcuts over java.util.Objects: equality that accepts nulls, and one hash combined from
 * any number of values.
 */
package unnamed;

import java.util.Objects;

public class ObjectHelper {
    public static boolean objectsEqual(final Object first, final Object second) {
        return Objects.equals(first, second);
    }

    public static int hashAll(Object... values) {
        return Objects.hash(values);
    }
}
