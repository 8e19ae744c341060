/*
 * Integer flag constants in a class whose constructor always throws, so it is never instantiated.
 * setViewport passes MapRegion5.cache to Actor3.processTargetClick, then clears that cache and
 * calls client.refresh. refCountOf returns a HighlightState's refCount multiplied by a constant.
 */
package unnamed;

public class Constants5 {
    static final int FLAG_256 = 256;
    static final int FLAG_32 = 32;
    static final int FLAG_2 = 2;
    static final int FLAG_128 = 128;
    static final int FLAG_64 = 64;
    static final int FLAG_1 = 1;
    static final int FLAG_338 = 338;

    Constants5() throws Throwable {
        throw new Error();
    }

    static void setViewport(int first, int second, int check) {
        try {
            Actor3.processTargetClick(MapRegion5.cache, first, second, 1874150401);
            MapRegion5.cache = null;
            client.refresh(-1);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ts.fl()");
        }
    }

    public static int refCountOf(HighlightState state) {
        if (state == null) {
            state.releaseIfUnusedTwo();
        }

        return state.refCount * 1789731805;
    }
}
