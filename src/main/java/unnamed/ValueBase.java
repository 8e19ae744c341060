package unnamed;

/**
 * The number of 14-bit angle steps in a full turn.
 */
public final class ValueBase {

    public static int base(int flag) {
        return 16384;
    }
}
