/*
 * Throws an IllegalArgumentException whose message joins both arguments' string forms.
 */
package unnamed;

public final class ArgChecker {
    public static void fail(Object first, Object second) {
        throw new IllegalArgumentException("" + first + second);
    }
}
