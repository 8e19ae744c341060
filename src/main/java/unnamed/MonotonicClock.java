/*
 * Returns System.currentTimeMillis plus a running offset, which grows whenever the clock reads
 * earlier than the stored previous reading. Both stored longs are kept multiplied by fixed
 * constants and multiplied by other constants when read.
 */
package unnamed;

public final class MonotonicClock {

    static GameContext timeSource;
    static long lastTimestamp;
    static final int shiftAmount = 4;

    static final String setCookieHeader = "Set-Cookie";
    static long accumulatedOffset;

    /**
     * Both timestamp methods run identical steps under the class lock, so calls from different
     * threads update lastTimestamp and accumulatedOffset one at a time.
     */
    public static final synchronized long nextTimestamp() {
        long currentTime = System.currentTimeMillis();
        // Keeps the returned time from going backwards when the system clock is turned back
        if (currentTime < lastTimestamp * 7697326784495794327L) {
            accumulatedOffset += (lastTimestamp * 7697326784495794327L - currentTime) * -5018270334159983927L;
        }

        lastTimestamp = currentTime * 8855912689015605031L;
        return accumulatedOffset * 7009752404274630521L + currentTime;
    }

    public static final synchronized long currentTimestamp() {
        long currentTime = System.currentTimeMillis();
        if (currentTime < lastTimestamp * 7697326784495794327L) {
            accumulatedOffset += (lastTimestamp * 7697326784495794327L - currentTime) * -5018270334159983927L;
        }

        lastTimestamp = currentTime * 8855912689015605031L;
        return accumulatedOffset * 7009752404274630521L + currentTime;
    }

    /**
     * The shift is arithmetic, so the sign is kept: 0x12345678 gives 18 and 0x80000000 gives -128;
     * the second argument is not used.
     */
    static int getTopByte(int value, int ignored) {
        return value >> 24;
    }

    public static boolean isIndexValid(Model2 model, int index) {
        return model == null ? model.checkIndex(index) : index < model.size;
    }

    MonotonicClock() throws Throwable {
        throw new Error();
    }
}
