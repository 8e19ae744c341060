/*
 * Always throws IndexOutOfBoundsException with the given message, so fail never returns.
 */
package unnamed;

public final class ThrowHelper {

    public static void fail(String message) {
        throw new IndexOutOfBoundsException(message);
    }

}
