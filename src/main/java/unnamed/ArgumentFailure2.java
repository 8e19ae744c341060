/*
 * Throws IllegalArgumentException with message followed by the three arguments concatenated.
 */
package unnamed;

public final class ArgumentFailure2 {
    public static void raise(String message, int arg1, Object arg2, int arg3) {
        throw new IllegalArgumentException(new StringBuilder(message).append(arg1).append(arg2).append(arg3).toString());
    }
}
