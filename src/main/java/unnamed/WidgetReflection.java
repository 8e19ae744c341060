package unnamed;

/**
 * Checks on the login screen's held archive (ListChecks2).
 */
public class WidgetReflection {

    /** Whether the holder still waits for its archive. */
    static boolean hasPending(ListChecks2 stash, int guard) {
        return stash.get(guard) == null;
    }
}
