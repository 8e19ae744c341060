package unnamed;

/**
 * Static home of the secondary camera orientation target (kept times the inverse of 452481209).
 */
public final class SharedCounters {

    static int sharedCounter;
}
