package unnamed;

public class Lookup3 {
    /**
     * Heat-map palette of LightMapRenderer: entry n is the colour of a summed value of n + 1.
     */
    static int[] table;

    /**
     * (x, y) pixel offsets of up to four hit splats shown at once on one actor: the first in
     * place, the second above it, the third and fourth to the left and right.
     */
    static byte[] hitsplatOffsets = {0, 0, 0, -20, -15, -10, 15, -10};

    Lookup3() throws Throwable {
        throw new Error();
    }

    /**
     * Ends a pending spell selection (set by ClientUtil.setSessionFields), as when a new one is
     * made or the menu is rebuilt.
     */
    static void reset(byte guard) {
        try {
            if (client.selectionActive) {
                client.selectionActive = false;
                TileMath.cachedValue = -356178835;
                client.selectionAction = null;
                client.selectionTarget = null;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lk.ao(" + ')');
        }
    }

    static void resetLookup(byte guard) {
        reset(guard);
    }
}
