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

    /** Every chat mode, for the look-ups by ordinal. */
    static ChatMode[] kinds(byte guard) {
        return new ChatMode[] {ChatMode.MODE_0, ChatMode.MODE_1, ChatMode.MODE_2, ChatMode.MODE_3, ChatMode.MODE_4,
            ChatMode.MODE_5, ChatMode.MODE_6, ChatMode.MODE_7, ChatMode.MODE_8, ChatMode.MODE_9, ChatMode.MODE_10,
            ChatMode.MODE_11, ChatMode.MODE_12, ChatMode.MODE_13, ChatMode.MODE_14, ChatMode.MODE_15, ChatMode.MODE_16};
    }
}
