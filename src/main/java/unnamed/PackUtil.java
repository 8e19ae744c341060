/*
 * Packs two ints into one by shifting (-3 minus the first) left 8 bits and adding the second; all
 * three methods compute this same formula. The constructor always throws, so the class is never
 * instantiated.
 */
package unnamed;

public class PackUtil {
    public static final int SHIFT_BYTE = 8;
    public static final int SHIFT_SHORT = 16;
    static final int SENTINEL_A = -2;
    static final int BASE_OFFSET = -3;

    PackUtil() throws Throwable {
        throw new Error();
    }

    public static int packIndex(int index, int offset) {
        // Subtraction binds before the shift: index 2 with offset 5 gives (-5 << 8) + 5 = -1275.
        // An offset above 255 spills into the shifted part.
        return (BASE_OFFSET - index << SHIFT_BYTE) + offset;
    }

    public static int packPosition(int x, int y) {
        return (BASE_OFFSET - x << SHIFT_BYTE) + y;
    }

    public static int packRegion(int x, int y) {
        return (BASE_OFFSET - x << SHIFT_BYTE) + y;
    }
}
