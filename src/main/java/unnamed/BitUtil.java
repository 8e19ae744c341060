package unnamed;

/**
 * Static helpers on scene tags (the longs client.packLocationKey packs: x in bits 0-6, y in 7-13,
 * plane in 14-15, type in 16-18, flag bit 19, the location id in bits 20-51, the world view in
 * 52-63), footprint bounds and the floor definition look-up.
 */
public class BitUtil {

    BitUtil() {
    }

    /** The location id of a scene tag. */
    static int idFromTag(long tag) {
        return (int) (tag >>> 20 & 0xffffffffL);
    }

    static int extractId(long tag) {
        return idFromTag(tag);
    }

    static int getId(long tag) {
        return idFromTag(tag);
    }

    static int pack(long tag) {
        return idFromTag(tag);
    }

    /**
     * Bounds of a footprint of the given size (fine units) centred on the position, from the
     * rectangle pool; the caller hands it back with Rect.recycleInto.
     */
    static Rect boundsAt(Position2 position, int size, byte guard) {
        int half = size / 2;
        return Rect.obtain(position.localX * -442347601 - half, position.localZ * -836671749 - half, size, size);
    }

    /** The floor (underlay) definition with this id, as Cache2.fetchTile loads it. */
    static TileMap loadTileMap(int id, int guard) {
        return Cache2.fetchTile(id, guard);
    }
}
