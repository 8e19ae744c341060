package unnamed;

/**
 * Static home of a camera transition counter, cleared when the transition ends.
 */
public final class InstanceStats {

    static int instanceCount;
}
