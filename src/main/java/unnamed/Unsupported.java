/*
 * Provides one helper that always throws UnsupportedFailure when called.
 */
package unnamed;

public final class Unsupported {
    public static void fail() {
        throw new UnsupportedFailure();
    }
}
