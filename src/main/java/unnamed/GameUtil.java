/*
 * Groups independent static helpers. One appends a Link to an actor list, one marks a slot in a
 * ByteStream's offset table, and one refreshes the client display. Any attempt to construct the
 * class throws an Error.
 */
package unnamed;

public class GameUtil {

    static final int SEED_KEY = 42;

    public static final int MODE_TWO = 2;


    public static final int MODE_ONE = 1;


    public static final int MODE_FIVE = 5;


    public static final int MODE_NONE = 0;

    static final String TIME_PREFIX = "time_";

    static final byte FLAG_ON = (byte) 1;

    static final byte FLAG_OFF = (byte) 0;

    public static final int MAX_RETRIES = 8;

    GameUtil() throws Throwable {
        throw new Error();
    }

    public static void registerListener(ActorGroup p, Link n) {
        p.actors.add(n);
    }

    /**
     * n.blocks must be non-null. The offsets array is created on first use with one entry per
     * block, and then slot i is set to Integer.MAX_VALUE. An out-of-range i, like any
     * RuntimeException here, is passed to MapRegion3.wrapException, and whatever that returns is
     * thrown.
     */
    static final void clearSlot(ByteStream n, int i, int i_3_) {
        try {
            byte[][] is = n.blocks;
            if (null == is) {
                if (i_3_ == -359379644) throw new IllegalStateException();
                throw new RuntimeException();
            }
            if (null == n.offsets) {
                if (i_3_ == -359379644) throw new IllegalStateException();
                n.offsets = new int[is.length];
            }
            n.offsets[i] = Integer.MAX_VALUE;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "ng.aq()");
        }
    }

    static final void refreshClient(int i) {
        try {
            client.display.refresh(1947985609);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "ng.gk()");
        }
    }
}
