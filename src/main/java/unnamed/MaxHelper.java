package unnamed;

public class MaxHelper {
    MaxHelper() throws Throwable {
        throw new Error();
    }

    /**
     * The largest unsigned value that fits in the given number of bits: 15 gives 32767.
     */
    static long maxUnsignedValue(int bits, short guard) {
        try {
            return (1L << bits) - 1L;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mh.ac(" + ')');
        }
    }
}
