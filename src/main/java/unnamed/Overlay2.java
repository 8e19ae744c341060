package unnamed;

/**
 * The definition of a world entity (an Actor4 with its own world view): file id of group 72,
 * loaded and cached by IntSetting.loadDefinition. The code in the tree does not show the file's
 * format, so nothing is read from the buffer here: a definition keeps the values below (its id,
 * not hidden, no map icon, a one-tile footprint) until that format is known.
 */
public class Overlay2 extends ListNode {

    /** Definitions by id. */
    static LruCache2 cache = new LruCache2(64);
    /** Map icon sprites by sprite id; flushed with the other definition caches (ActorGroup.flushEngine). */
    static LruCache state = new LruCache(16);
    /** Where the map icons come from (set with the other archives, ObjectCache). */
    static GameContext spriteArchive;
    /** The definition in use; dropped when the client resets its world (IndexedPriorityQueue). */
    static Overlay2 active;

    final int id;
    /** A hidden, inactive entity is taken out of the scene (NodeComparator2.processTargetAction). */
    boolean hidden;
    /** Sprite id of the map icon, or -1 for none. */
    int mapIconId = -1;
    /** Footprint in tiles. */
    int sizeX = 1;
    int sizeY = 1;
    int baseValue;
    int count;

    Overlay2(PacketBuffer4 buffer, int id) {
        this.id = id;
    }

    void validate() {
    }

    /** The map icon sprite, or null when the definition has none. */
    Bitmap2 getMapIcon(int guard) {
        if (this.mapIconId == -1 || spriteArchive == null) {
            return null;
        }
        Bitmap2 sprite = (Bitmap2) state.get(this.mapIconId);
        if (sprite == null) {
            sprite = SpriteLoader2.loadSprite(spriteArchive, this.mapIconId, 0);
            if (sprite != null) {
                state.put(sprite, this.mapIconId);
            }
        }
        return sprite;
    }

    /** A size in tiles as fine units (128 a tile), the unit of Position2. */
    static int tileSize(int size, int guard) {
        return size * 128;
    }

    /** The footprint of the entity with the given definition id, for the Footprint checks. */
    static BoundsTable lookupLayer(int id, int guard) {
        Overlay2 definition = IntSetting.loadDefinition(id, 210542743);
        return new BoundsTable(definition.sizeX * 128, definition.sizeY * 128, 0, 0);
    }
}
