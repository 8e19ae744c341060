/*
 * Builds a message by appending both objects to the given text, then throws it as an
 * IllegalArgumentException.
 */
package unnamed;

public final class ArgumentChecks2 {
    public static void throwFormatted(String message, Object sourceTree, Object target) {

        String output = new StringBuilder(message).append(sourceTree).append(target).toString();
        throw new IllegalArgumentException(output.toString());
    }
}
