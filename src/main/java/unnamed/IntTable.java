package unnamed;

/**
 * Cosine of a 14-bit angle (16384 steps a turn) in 16.16 fixed point.
 */
public final class IntTable {

    static final int[] COSINE = new int[16384];

    static {
        for (int i = 0; i < 16384; ++i) {
            COSINE[i] = (int) (65536.0D * Math.cos(i * 3.834951969714103E-4D));
        }
    }

    public static int lookup(int angle, int flag) {
        return COSINE[angle & 16383];
    }
}
