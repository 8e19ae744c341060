/*
 * Wraps an array as a fixed-size List backed by that same array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

class ArrayLists {
    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
