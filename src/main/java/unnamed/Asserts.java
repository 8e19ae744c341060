/*
 * Throws an AssertionError whose text is the message with the detail appended.
 */
package unnamed;

public final class Asserts {
    public static void failWithMessage(String message, Object detail) {
        throw new AssertionError(new StringBuilder(message).append(detail).toString());
    }
}
