/*
 * Throws a RuntimeException whose message is the prefix followed by the value.
 */
package unnamed;

public final class ErrorThrower5 {
    public static void throwFormatted(final String prefix, final int value) {
        throw new RuntimeException(prefix + value);
    }
}
