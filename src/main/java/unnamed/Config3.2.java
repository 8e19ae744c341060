package unnamed;

public class Config3 {
    /**
     * 255 lies outside the 0 to 25 range of the other constants.
     */
    static final Config3 UNDEFINED = new Config3(255);

    public static final Config3 ZERO = new Config3(0);
    public static final Config3 ONE = new Config3(1);
    public static final Config3 TWO = new Config3(2);
    public static final Config3 THREE = new Config3(3);
    public static final Config3 FOUR = new Config3(4);
    public static final Config3 FIVE = new Config3(5);
    public static final Config3 SIX = new Config3(6);
    public static final Config3 SEVEN = new Config3(7);
    public static final Config3 EIGHT = new Config3(8);
    public static final Config3 NINE = new Config3(9);
    public static final Config3 TEN = new Config3(10);
    public static final Config3 ELEVEN = new Config3(11);
    public static final Config3 TWELVE = new Config3(12);
    public static final Config3 THIRTEEN = new Config3(13);
    public static final Config3 FOURTEEN = new Config3(14);
    public static final Config3 FIFTEEN = new Config3(15);

    /**
     * There is no constant for 16.
     */
    public static final Config3 SEVENTEEN = new Config3(17);
    public static final Config3 EIGHTEEN = new Config3(18);
    public static final Config3 NINETEEN = new Config3(19);
    public static final Config3 TWENTY = new Config3(20);
    public static final Config3 TWENTY_ONE = new Config3(21);
    public static final Config3 TWENTY_TWO = new Config3(22);
    public static final Config3 TWENTY_THREE = new Config3(23);
    static final Config3 TWENTY_FOUR = new Config3(24);
    static final Config3 TWENTY_FIVE = new Config3(25);
    public final int value;

    Config3(int value) {
        // value holds the argument times a constant with int wrap-around, not the plain number.
        this.value = value * -1261138329;
    }


    /**
     * Returns bits 3 to 13 of i, in the range 0 to 2047, e.g. 72 gives 9. The byte argument is
     * ignored.
     */
    public static int extractBits(int i , byte unused) {
        return (i >> 3) & 2047;
    }

    /**
     * message is never used; a non-null config returns without effect.
     */
    public static void requireNonNull(LogConfig config, String message) {
        if (null == config) {
            // dereferences the null config to raise a NullPointerException
            config.reset();
        }
    }
}
