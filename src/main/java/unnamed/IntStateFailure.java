/*
 * Throws IllegalStateException whose message is message followed by arg.
 */
package unnamed;

public final class IntStateFailure {
    public static void raise(String message, int arg) {
        throw new IllegalStateException(new StringBuilder(message).append(arg).toString());
    }
}
