/*
 * Throws an IllegalArgumentException whose message is the given text with the number appended.
 */
package unnamed;

public final class IllegalArgThrower {
    public static void throwIllegalArgument(String message, int value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }
}
