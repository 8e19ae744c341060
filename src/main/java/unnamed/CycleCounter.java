package unnamed;

/**
 * Static home of a camera transition counter, cleared when the transition ends.
 */
public final class CycleCounter {

    static int counter;
}
