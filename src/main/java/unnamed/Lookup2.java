package unnamed;

/**
 * Two pairs of values picked by an index (0 picks the first of a pair, any other index the
 * second), each stored encoded, and an optional bound object. A player's appearance keeps one per
 * equipment slot as that slot's colour data.
 */
public class Lookup2 {
    int primary;
    int secondary;
    int secondaryKey;
    int keyHash;
    /** Null while nothing is bound. */
    Object boundValue;

    /** The value of the first pair that which picks. */
    int refresh(int which) {
        return which == 0 ? this.primary * -1756624137 : this.secondary * -983213529;
    }

    /** The value of the second pair that index picks. */
    int verify(int index) {
        return index == 0 ? this.secondaryKey * 592389571 : this.keyHash * 1547367605;
    }
}
