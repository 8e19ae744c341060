package unnamed;

/**
 * The kind of a widget state record: which value group its stream carries (hash 1: style, delay
 * and size; 2: alpha; 3: start value and offsets; 0: none). The record header selects it by index.
 * index and hash are stored times a multiplier and read back through its inverse.
 */
public class Tier {
    public static final Tier FIRST = new Tier(0, 0);
    public static final Tier SECOND = new Tier(1, 1);
    public static final Tier THIRD = new Tier(2, 2);
    public static final Tier FOURTH = new Tier(3, 3);
    /** A new state carries no value group. */
    public static final Tier DEFAULT = FIRST;

    final int index;
    public final int hash;

    Tier(int index, int hash) {
        this.index = index;
        this.hash = hash * 508869577;
    }
}
