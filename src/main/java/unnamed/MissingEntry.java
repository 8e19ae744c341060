package unnamed;

/**
 * Static home of the failure for a file that cannot be addressed by one id.
 */
public class MissingEntry {

    static void report() {
        throw new RuntimeException();
    }
}
