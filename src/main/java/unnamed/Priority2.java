/*
 * Defines five level constants whose constructor ignores the level. Two helpers round an int up to
 * a power of two and count delay steps until a running time reaches a target.
 */
package unnamed;

public class Priority2 {

    static final int DEFAULT_DELAY = 161;
    static final int DELAY_LIMIT = 200;
    static final Priority2 LEVEL_0;
    static final Priority2 LEVEL_1;
    static final Priority2 LEVEL_2;
    static final Priority2 LEVEL_3;
    static final Priority2 LEVEL_4;

    static {
        LEVEL_0 = new Priority2(0);
        LEVEL_1 = new Priority2(1);
        LEVEL_2 = new Priority2(2);
        LEVEL_3 = new Priority2(3);
        LEVEL_4 = new Priority2(4);
    }

    Priority2(int level) {}

    /**
     * Subtracting one and then OR-ing in right shifts sets every bit below the highest one. For
     * example, 17 becomes 16, then 31, then 32, while 16 stays 16. Zero and every negative except
     * Integer.MIN_VALUE return 0, and inputs above 2^30 overflow to Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value, int unused) {
        --value;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    /**
     * Guard 14 always throws. Otherwise each step adds 30 and returns the step index once target
     * <= elapsed; if not, it adds 20 on steps 1 and 3 or 5 on the others. For example, elapsed 0
     * and target 100 go 30+5, then 65+20, then reach 115 at step 2. After eight steps without
     * reaching the target it returns 0, the same value as reaching it on step 0.
     */
    static int accumulateDelay(int elapsed, int target, byte guard) {
        int step = 0;
        while (step < 8) {
            RuntimeException error;
            if (guard != 14) {
                elapsed += 30;
                if (target <= elapsed) {
                    if (guard != 14) {
                        return step;
                    }

                    try {
                        throw new IllegalStateException();
                    } catch (RuntimeException e) {
                        error = e;
                    }
                } else {
                    try {
                        int delay;
                        if (1 != step) {
                            if (guard == 14) {
                                throw new IllegalStateException();
                            }

                            if (3 != step) {
                                delay = 5;
                            } else {
                                if (guard == 14) {
                                    throw new IllegalStateException();
                                }

                                delay = 20;
                            }
                        } else {
                            delay = 20;
                        }

                        elapsed += delay;
                        step++;
                        continue;
                    } catch (RuntimeException e) {
                        error = e;
                    }
                }
            } else {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e) {
                    error = e;
                }
            }

            throw MapRegion3.wrapException(error, "ox.aw()");
        }

        return 0;
    }

}
