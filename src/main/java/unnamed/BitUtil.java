package unnamed;

/**
 * Static helpers on scene tags (the longs client.packLocationKey packs: x in bits 0-6, y in 7-13,
 * plane in 14-15, type in 16-18, flag bit 19, the location id in bits 20-51, the world view in
 * 52-63), footprint bounds and the floor definition look-up.
 */
public class BitUtil extends ListNode {

    /**
     * An instance is a health bar definition (config group 33, see AuthScheme.lookupEntry): cache
     * holds the definitions by id, altCache the bar sprites by sprite id.
     */
    static LruCache2 cache = new LruCache2(64);
    static LruCache2 altCache = new LruCache2(64);

    /** Bar width the health value is scaled to; read as width * 511392773. */
    int width;
    /** Cycles per fill step while the bar moves; read as stepSize * -1203984689. */
    int stepSize;
    /** Margin on each side of the front sprite; read as padding * 1655521525. */
    int padding;
    /** Cycles the bar stays after its change; read as lifetime * 869439240. */
    int lifetime;
    /** Cycle the fade-out starts at (negative: no fade); read as fadeStart * 1354815507. */
    int fadeStart;
    int frontSpriteId = -1;
    int backSpriteId = -1;

    BitUtil() {
    }

    /**
     * The definition of id from its record in config group 33 (AuthScheme.lookupEntry). The tree
     * does not show the record's layout, so nothing is read from buffer and the definition keeps
     * the defaults above.
     */
    BitUtil(PacketBuffer4 buffer, int id) {
    }

    /** The back (empty) bar sprite, or null when the definition has none or it is not loaded. */
    static Bitmap2 getBackSprite(BitUtil def, byte guard) {
        return def.loadBarSprite(def.backSpriteId);
    }

    /** The front (filled) bar sprite, or null when the definition has none or it is not loaded. */
    Bitmap2 getFrontSprite(int guard) {
        return this.loadBarSprite(this.frontSpriteId);
    }

    Bitmap2 loadBarSprite(int spriteId) {
        if (spriteId < 0) {
            return null;
        }
        Bitmap2 sprite = (Bitmap2) altCache.get(spriteId);
        if (sprite == null) {
            sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, spriteId, 0, -823466615);
            if (sprite != null) {
                CacheUtil.put(altCache, sprite, spriteId);
            }
        }
        return sprite;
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
