package unnamed;

/**
 * The mask of a 14-bit angle or packed value: 16384 steps make a full turn.
 */
public final class ValueMasks {

    public static int mask(int flag) {
        return 16383;
    }
}
