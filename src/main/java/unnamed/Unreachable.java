/*
 * Throws an IllegalStateException with no message on every call to fail.
 */
package unnamed;

public final class Unreachable {
    public static void fail() {
        throw new IllegalStateException();
    }
}
