/*
 * Fixed markers numbered 0 to 25, each a shared instance whose value field holds its number
 * multiplied by -1261138329. Two static helpers sit beside them: one takes an 11-bit field out of
 * an int, the other raises NullPointerException for a null config.
 */
package unnamed;

public class Marker {
    /**
     * The archive opened last with the game archives: 16, the one value of 0 to 25 without a
     * constant of its own.
     */
    static final Marker UNDEFINED = new Marker(16);

    public static final Marker ZERO = new Marker(0);
    public static final Marker ONE = new Marker(1);
    public static final Marker TWO = new Marker(2);
    public static final Marker THREE = new Marker(3);
    public static final Marker FOUR = new Marker(4);
    public static final Marker FIVE = new Marker(5);
    public static final Marker SIX = new Marker(6);
    public static final Marker SEVEN = new Marker(7);
    public static final Marker EIGHT = new Marker(8);
    public static final Marker NINE = new Marker(9);
    public static final Marker TEN = new Marker(10);
    public static final Marker ELEVEN = new Marker(11);
    public static final Marker TWELVE = new Marker(12);
    public static final Marker THIRTEEN = new Marker(13);
    public static final Marker FOURTEEN = new Marker(14);
    public static final Marker FIFTEEN = new Marker(15);

    public static final Marker SEVENTEEN = new Marker(17);
    public static final Marker EIGHTEEN = new Marker(18);
    public static final Marker NINETEEN = new Marker(19);
    public static final Marker TWENTY = new Marker(20);
    public static final Marker TWENTY_ONE = new Marker(21);
    public static final Marker TWENTY_TWO = new Marker(22);
    public static final Marker TWENTY_THREE = new Marker(23);
    static final Marker TWENTY_FOUR = new Marker(24);
    static final Marker TWENTY_FIVE = new Marker(25);
    /**
     * Holds the product, not the plain number, wrapped in 32-bit arithmetic; only ZERO stores 0.
     */
    public final int value;

    Marker(int value) {
        this.value = value * -1261138329;
    }


    /**
     * Shifts out the low three bits and keeps the next eleven (bits 3 to 13); for 16392 (0x4008)
     * that gives 2049 & 2047 = 1.
     */
    public static int extractBits(int i , byte unused) {
        return (i >> 3) & 2047;
    }

    /**
     * A non-null config passes through without any call made on it.
     */
    public static void requireNonNull(LogConfig config, String message) {
        if (null == config) {
            // dereferences the null config to raise a NullPointerException
            config.getLevel();
        }
    }
}
