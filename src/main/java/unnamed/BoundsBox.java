/*
 * Holds an axis-aligned box as six int bounds plus the fields of one logged cell move, and gathers
 * static helpers that work on scene and client state. The four bound setters each store every
 * coordinate multiplied by its own int constant. The static methods clear the tile cache, render
 * one plane of a loaded region, format a percentage, snapshot the first entries of the sprite
 * loader arrays, and test whether a tile is hidden, caching that answer per camera mark. Several
 * helpers rethrow runtime failures through MapRegion3.wrapException, tagged with a short method
 * label.
 */
package unnamed;

public class BoundsBox {
    public static final int FLAG_NONE = 0;
    static Palette2 cachedDefinitions;

    static int lastIndex;
    int maxX;
    int minZ;
    int maxY;
    int minY;
    int maxZ;
    int minX;
    // A logged cell of CellGrid: its kind, the ids and slots it moved between and the amount.
    int kind;
    int sourceId;
    int targetId;
    int sourceSlot;
    int targetSlot;
    int amount;

    /**
     * Empties TileSet.cache. The check argument is unused, and any RuntimeException is rethrown
     * through wrapException.
     */
    public static void resetScene(int check) {
        try {
            TileSet.cache.clear();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cd.ao(" + ')');
        }
    }

    /**
     * Each multiplication wraps on int overflow, so the stored fields do not equal the arguments.
     * setBoundsAlt, resetSceneState and setBoundsSafe perform the same six stores with the same
     * constants.
     */
    void setBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX * 2020746871;
        this.minY = minY * 863200757;
        this.minZ = minZ * 453700037;
        this.maxX = maxX * 1231165799;
        this.maxY = maxY * 765556361;
        this.maxZ = maxZ * 1583137251;
    }

    BoundsBox() {
    }

    /**
     * Does nothing when scene.loadGroup reports that the plane's group is not available. Otherwise
     * it hands the whole entries array for that plane, from index 0 to its last index, to
     * ReversibleComparator.updateEntries along with the position, flag and lookup.
     */
    public static final void renderRegion(int plane, int x, int y, boolean enabled, EntityLookup scene, SceneRegistry lookup, int check) {
        try {
            if (!scene.loadGroup(plane, 1850718424)) return;

            ByteStream[] tiles = scene.entries[plane];
            ReversibleComparator.updateEntries(tiles, 0, tiles.length - 1, -1, -1, x, y, enabled, scene, lookup, (byte) -47);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cd.ai(" + ')');
        }
    }

    /**
     * Delegates the number formatting to TileBounds.formatFixedPoint with its third argument fixed
     * to false, then appends a percent sign to whatever string comes back.
     */
    static String formatPercent(long value, int decimals, boolean grouped, TextFormats formats, byte check) {
        try {
            return TileBounds.formatFixedPoint(value, decimals, false, grouped, formats, (byte) 16) + "%";
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cd.al(" + ')');
        }
    }

    /**
     * Builds a CacheEntry2 from the current static sprite loader data: the base coordinates
     * multiplied by constants, element 0 of each of the index, offset, width, flag and pixel-table
     * arrays, and the shared palette. All reads happen before InputSampler.clearCaches, so the
     * state reflects the values as they stood before that call.
     */
    public static CacheEntry2 createState(int check) {
        try {
            CacheEntry2 state = new CacheEntry2();
            state.x = SpriteLoader2.baseX * -1752099047;
            state.y = SpriteLoader2.baseY * -102184893;
            state.spriteId = SpriteIds.scratchIndices[0];
            state.offsetX = SpriteLoader2.offsetsX[0];
            state.width = SpriteLoader2.widths[0];
            state.height = OverlayRenderer2.flags[0];
            state.palette = Palette2.values;
            state.pixels = BitFields2.tables[0];
            InputSampler.clearCaches(-1725689628);
            return state;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cd.as(" + ')');
        }
    }

    /**
     * Opens preferences with the key "2" and the font path from ShapeMath.sharedCache, passing the
     * flag through unchanged.
     */
    public static CacheFile getFontForText(VarCache cache, boolean flag) {
        if (cache == null) {
            cache.saveIfDueNow();
        }

        return IntRange2.openPreferences("2", ShapeMath.sharedCache.fontPath, flag, -140205432);
    }

    public static boolean isTileHidden(final Camera camera, final int plane, final int x, final int z) {
        // The visibility array caches results per tile. An entry equal to visibleMark means hidden
        // and one equal to -visibleMark means not hidden. Any other value, such as one written
        // under an earlier mark, forces a fresh test whose result is then stored.
        final int mark = camera.visibleMark;
        if (camera.visibility[plane][x][z] == -mark) {
            return false;
        }
        if (camera.visibility[plane][x][z] == mark) {
            return true;
        }
        // The shift by 7 turns a tile index into a position scaled by 128. The four probes sit 1
        // unit inside each corner: x = 3 gives xq = 384, with probes at 385 and 511. Each probe is
        // paired with the height of the matching grid vertex, which is why x + 1 and z + 1 must be
        // valid heightMap indices.
        final int xq = x << 7;
        final int zq = z << 7;
        // The tile counts as hidden only if isFlatEnough holds at all four corners. A single
        // failing corner stores the negative mark.
        if (camera.isFlatEnough(xq + 1, camera.heightMap[plane][x][z], zq + 1) && camera.isFlatEnough(xq + 127, camera.heightMap[plane][x + 1][z], zq + 1) && camera.isFlatEnough(xq + 127, camera.heightMap[plane][x + 1][z + 1], zq + 127) && camera.isFlatEnough(xq + 1, camera.heightMap[plane][x][z + 1], zq + 127)) {
            camera.visibility[plane][x][z] = camera.visibleMark;
            return true;
        }
        camera.visibility[plane][x][z] = -camera.visibleMark;
        return false;
    }

    void setBoundsAlt(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX * 2020746871;
        this.minY = minY * 863200757;
        this.minZ = minZ * 453700037;
        this.maxX = maxX * 1231165799;
        this.maxY = maxY * 765556361;
        this.maxZ = maxZ * 1583137251;
    }

    void resetSceneState(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX * 2020746871;
        this.minY = minY * 863200757;
        this.minZ = minZ * 453700037;
        this.maxX = maxX * 1231165799;
        this.maxY = maxY * 765556361;
        this.maxZ = maxZ * 1583137251;
    }

    void setBoundsSafe(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, short check) {
        try {
            this.minX = minX * 2020746871;
            this.minY = minY * 863200757;
            this.minZ = minZ * 453700037;
            this.maxX = maxX * 1231165799;
            this.maxY = maxY * 765556361;
            this.maxZ = maxZ * 1583137251;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cd.ax(" + ')');
        }
    }
}
