package unnamed;

/**
 * Throws IllegalStateException with arg appended; a null arg appends "null".
 */
public final class StateFailure {
    public static void raise(String message, Object arg) {
        throw new IllegalStateException(new StringBuilder(message).append(arg).toString().toString());
    }
}
