package unnamed;

/**
 * Static home of the primary camera orientation target (kept times the inverse of 1794121291).
 */
public final class OrientationTarget {

    static int primary;
}
