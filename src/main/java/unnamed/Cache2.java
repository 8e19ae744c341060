package unnamed;

/**
 * Owner of an EntryCache (its entries keep margin, stored multiplied by 797623669 on read, between
 * them), and the static home of the floor-definition lookup.
 */
public class Cache2 {
    int margin;

    Cache2() {
    }

    /**
     * The floor definition with the given id: from TileMap.cache, else decoded from group 1 of
     * the definitions archive and cached.
     */
    static TileMap fetchTile(int id, int guard) {
        try {
            long key = id;
            TileMap tile = (TileMap) TileMap.cache.get(key);
            if (tile != null) {
                return tile;
            }

            byte[] data = ConfigArchiveHolder.archive.getFile(1, id, 1080442463);
            tile = new TileMap(new PacketBuffer4(data));
            CacheUtil.put(TileMap.cache, tile, key);
            return tile;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ct.ab(" + ')');
        }
    }
}
