/*
 * Stores four encoded int fields for the left, top, right and bottom edges. Each getter decodes
 * its field by multiplying by a fixed constant, while the copy constructor copies the raw encoded
 * values without decoding them. The method installTiles stores a tile array in a shared TileCache
 * field.
 */
package unnamed;

public class PackedIds {
    public static final int SLOT_COUNT = 31;
    static final int SLOT_NONE = 0;
    public static final int SLOT_LIMIT = 46;
    static int sharedCount;
    int left;
    int top;
    int right;
    int bottom;

    PackedIds() {
    }

    /**
     * Copying the encoded values as they are means the copy's getters decode to the same results.
     */
    PackedIds(PackedIds other) {
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
    }

    static void installTiles(Bitmap2[] tiles, byte flags) {
        try {
            TileCache.tiles = tiles;
        } catch (RuntimeException e) {
            // A runtime exception is passed through MapRegion3.wrapException with a fixed tag
            // string and then rethrown.
            throw MapRegion3.wrapException(e, "fj.ao()");
        }
    }

    // The fields hold encoded values; each getter decodes with a fixed multiplier.
    public int getLeft() {
        // The product wraps modulo 2^32 on overflow, as Java int multiplication always does.
        return -1678606979 * this.left;
    }

    public int getRight() {
        return 1254877231 * this.right;
    }

    public int getBottom() {
        return 247073853 * this.bottom;
    }

    public int getTop() {
        return 1975094765 * this.top;
    }
}
