/*
 * Holds one signed byte as a cache type identity, with four shared instances for -1 through 2, and
 * offers two static converters that fetch an int from a lookup helper and scale it to a double.
 */
package unnamed;

/**
 * The identity is one signed byte, and getId, id and getWeight all return it.
 */
public class CacheType implements Describable {
    static final String MAIN_CACHE_FILE = "main_file_cache.idx255";
     static final int MAX_INDEX_COUNT = 50;
    public static final CacheType MINUS_ONE = new CacheType((byte)-1);
    public static final CacheType ZERO = new CacheType((byte)0);
    public static final CacheType ONE = new CacheType((byte)1);
    public static final CacheType TWO = new CacheType((byte)2);
    final byte value;

    CacheType(final byte value) {
        this.value = value;
    }

    public static double fixedToDouble(int fixed, int key) {
        double result;
        try {
            // Dividing by 65536.0 reads the looked-up int as 16.16 fixed point: 98304 becomes 1.5
            // and -32768 becomes -0.5.
            result = (double)EntryCache.lookup(fixed, 2041578367) / 65536.0D;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ga.ag()");
        }

        return result;
    }

    public static double intToDouble(int fixed, byte key) {
        double result;
        try {
            result = (double)ModeOption.lookupTable(fixed, -576529385) / 65536.0D;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ga.al()");
        }

        return result;
    }

    @Override
    public int getId(byte key) {
        try {
            // Widening the byte to int sign-extends it, so MINUS_ONE returns -1, not 255.
            return this.value;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ga.ao()");
        }
    }

    @Override
    public int id() {
        return this.value;
    }

    @Override
    public int getWeight() {
        return this.value;
    }
}
