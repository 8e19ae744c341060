package unnamed;

/**
 * Sine of a 14-bit angle (16384 steps a turn) in 16.16 fixed point.
 */
public final class UrlResource {

    static final int[] SINE = new int[16384];

    static {
        for (int i = 0; i < 16384; ++i) {
            SINE[i] = (int) (65536.0D * Math.sin(i * 3.834951969714103E-4D));
        }
    }

    public static int getPvValue(int angle, int flag) {
        return SINE[angle & 16383];
    }

    public static int sin(int angle, int flag) {
        return SINE[angle & 16383];
    }
}
