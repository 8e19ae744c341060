package unnamed;

/**
 * The wall of a scene tile (what the scene files call ObjectCodec, a name the value codec of
 * FieldType2 already has): its one or two models and its tag, stored multiplied (read times
 * -2146212596847058663).
 */
public class WallObject implements TileInfo {
    Renderable primary;
    Renderable secondary;
    long key;

    WallObject(Renderable primary, Renderable secondary, long tag) {
        this.primary = primary;
        this.secondary = secondary;
        this.key = tag * 8464456495713315625L;
    }

    @Override
    public int getId() {
        return BitUtil.pack(this.key * -2146212596847058663L);
    }
}
