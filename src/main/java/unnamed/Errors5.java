/*
 * Throws IllegalArgumentException with the value appended to the message, e.g. ("bad index ", 3)
 * gives "bad index 3".
 */
package unnamed;

public final class Errors5 {
    public static void throwIllegalArgument(String message, long value) {
         throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }
}
