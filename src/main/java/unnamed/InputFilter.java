package unnamed;

/**
 * Whether pointer input is to be ignored.
 */
public final class InputFilter {
    private InputFilter() {
    }

    /** True while the client has input locked. */
    public static boolean isSuppressed(int guard) {
        return client.inputLocked;
    }
}
