/*
 * Holds a single helper that always throws a RuntimeException with no message.
 */
package unnamed;

public final class UnsupportedStub {

    public static void fail() {
        throw new RuntimeException();
    }

}
