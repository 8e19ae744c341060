/*
 * Throws a RuntimeException whose message is format filled with args.
 */
package unnamed;

public final class ThrowUtil {
    public static void throwFormatted(String format, Object[] args) {
        throw new RuntimeException(String.format(format, args));
    }
}
