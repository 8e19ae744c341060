/*
 * Builds and throws an IndexOutOfBoundsException whose message joins prefix, index and suffix.
 */
package unnamed;

public final class IndexErrors {

    public static void throwIndexOutOfBounds(String prefix, int index, Object suffix) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(suffix).toString());
    }
}
