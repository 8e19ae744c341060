package unnamed;

/**
 * Logs a message followed by the value it concerns.
 */
public final class DiagnosticLogger {
    public static void report(String message, Object value) {
        Logger2.warn(message + value);
    }
}
