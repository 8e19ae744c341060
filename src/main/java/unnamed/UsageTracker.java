package unnamed;

/**
 * The counter the usage meter currently reads, or null before one was found.
 */
public class UsageTracker {

    static UsageCounter active;

    UsageTracker() {
    }
}
