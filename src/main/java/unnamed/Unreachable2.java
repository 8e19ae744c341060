/*
 * Throws UnreachableException on every call, so fail never returns normally.
 */
package unnamed;

public final class Unreachable2 {
    public static void fail() {
        throw new UnreachableException();
    }
}
