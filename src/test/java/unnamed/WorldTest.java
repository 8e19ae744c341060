package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The world: path finding over a collision map, region loading and the world-map area lookup, on data
 * made here.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

    /** A 104x104 map whose tiles near (15, 20) count as loaded, with solid tiles at the given x, y pairs. */
    private static CollisionMap2 map(int... solid) {
        CollisionMap2 map = new CollisionMap2(104, 104, false);
        for (int x = 1; x < 40; x++) {
            for (int y = 1; y < 40; y++) {
                map.clearFlagsDefault(x, y, 1073741824);
            }
        }
        for (int i = 0; i < solid.length; i += 2) {
            map.setSolidTile(solid[i], solid[i + 1], 0);
        }
        return map;
    }

    /** Solid tiles at x for y from y0 to y1 but the gap. */
    private static int[] wall(int x, int y0, int y1, int gap) {
        int[] tiles = new int[2 * (y1 - y0 + 1)];
        int n = 0;
        for (int y = y0; y <= y1; y++) {
            if (y != gap) {
                tiles[n++] = x;
                tiles[n++] = y;
            }
        }
        return Arrays.copyOf(tiles, n);
    }

    private static int route(int size, SceneUtils goal, CollisionMap2 map, boolean approximate, int[] xs, int[] ys) {
        PathFinder finder = new PathFinder();
        PathFinder.initBuffersChecked(finder, 0);
        return PathFinder.findRouteDefault(finder, 15, 20, size, goal, map, approximate, xs, ys);
    }

    /** A 1x1 destination at (x, y); fields stored times the inverses of the keys the path finder reads them with. */
    private static SceneUtils goal(int x, int y) {
        SceneUtils goal = new SceneUtils();
        goal.maxY = x * 1992925199;
        goal.maxX = y * -1535639359;
        goal.minY = 921060449;
        goal.minX = -244812531;
        return goal;
    }

    @Test
    public void pathFoundAroundCollision() {
        int[] xs = new int[10];
        int[] ys = new int[10];

        int n = route(1, goal(25, 20), map(wall(20, 10, 24, -1)), false, xs, ys);

        // round the wall's north end (20, 25), turning points only
        assertEquals(5, n);
        assertArrayEquals(new int[] {15, 19, 21, 21, 25}, Arrays.copyOf(xs, n));
        assertArrayEquals(new int[] {21, 25, 25, 24, 20}, Arrays.copyOf(ys, n));
    }

    @Test
    public void enclosedGoalGivesNearestReachedCellOnlyWhenAllowed() {
        // (25, 20) walled in on all eight sides
        CollisionMap2 map = map(24, 19, 24, 20, 24, 21, 25, 19, 25, 21, 26, 19, 26, 20, 26, 21);
        int[] xs = new int[10];
        int[] ys = new int[10];

        assertEquals(-1, route(1, goal(25, 20), map, false, xs, ys));
        // the reached cell nearest the goal, fewest steps first: straight east to (23, 20)
        assertEquals(1, route(1, goal(25, 20), map, true, xs, ys));
        assertEquals(23, xs[0]);
        assertEquals(20, ys[0]);
    }

    @Test
    public void footprintPassesOnlyGapsItFits() {
        CollisionMap2 oneTileGap = map(wall(20, 10, 30, 20));
        CollisionMap2 twoTileGap = map(wall(20, 10, 30, 20));
        twoTileGap.clearFlagsDefault(20, 21, 262144);
        int[] xs = new int[10];
        int[] ys = new int[10];

        // straight through the gap
        assertEquals(1, route(1, goal(25, 20), oneTileGap, false, xs, ys));
        assertEquals(1, route(2, goal(25, 20), twoTileGap, false, xs, ys));
        // round the wall's north end
        int n = route(2, goal(25, 20), oneTileGap, false, xs, ys);
        assertArrayEquals(new int[] {15, 19, 20, 21, 21, 25}, Arrays.copyOf(xs, n));
        assertArrayEquals(new int[] {27, 31, 31, 30, 24, 20}, Arrays.copyOf(ys, n));
        n = route(3, goal(25, 20), twoTileGap, false, xs, ys);
        assertArrayEquals(new int[] {15, 18, 20, 21, 21, 25}, Arrays.copyOf(xs, n));
        assertArrayEquals(new int[] {28, 31, 31, 30, 24, 20}, Arrays.copyOf(ys, n));
    }

    @Test
    public void wallFlagsSetAndClearedOnBothSides() {
        CollisionMap2 map = map();

        // a straight wall on the west side of (20, 20): west bit there, east bit on (19, 20)
        CollisionMap2.addWallFlags(map, 20, 20, 0, 0, false);
        assertEquals(128, map.flags[20][20]);
        assertEquals(8, map.flags[19][20]);

        map.removeWallFlags(20, 20, 0, 0, false, 1786458298);
        assertEquals(0, map.flags[20][20]);
        assertEquals(0, map.flags[19][20]);
    }

    /** A region's landscape: 4 planes of 64x64 tiles, all plain but the given one (plane * 4096 + x * 64 + y). */
    private static byte[] landscape(int tile, byte... data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < 4 * 64 * 64; i++) {
            if (i == tile) {
                bytes.write(data, 0, data.length);
            } else {
                bytes.write(0);
                bytes.write(0);
            }
        }
        return bytes.toByteArray();
    }

    /** A loader for a 64x64 view with its tile arrays and padded collision maps, as a load makes them. */
    private static MapRegionLoader loader() {
        TileMap3 window = new TileMap3();
        window.tileWindow = new int[] {0};
        MapRegionLoader loader = new MapRegionLoader(null, 0, new WorldView2(1, 64, 64, 0, null), window);
        loader.tileHeights = new int[4][65][65];
        loader.tileSettings = new byte[4][64][64];
        loader.overlayIds = new short[4][64][64];
        loader.underlayIds = new short[4][64][64];
        loader.overlayShapes = new byte[4][64][64];
        loader.overlayRotations = new byte[4][64][64];
        loader.collisionMaps = new CollisionMap2[4];
        for (int plane = 0; plane < 4; plane++) {
            loader.collisionMaps[plane] = new CollisionMap2(64, 64, true);
        }
        return loader;
    }

    @Test
    public void regionLoadedFromLandscapeData() {
        // tile (3, 4) of plane 0: settings 2, overlay 4, height 10
        byte[] data = landscape(3 * 64 + 4, (byte) 0, (byte) 51, (byte) 0, (byte) 85, (byte) 0, (byte) 1, (byte) 10);
        MapRegionLoader loader = loader();

        loader.loadLandscape(data, 0, 0, 0, 0, loader.collisionMaps);

        assertEquals(-80, loader.tileHeights[0][3][4]);
        assertEquals(-80 - 240, loader.tileHeights[1][3][4]);
        assertEquals(2, loader.tileSettings[0][3][4]);
        assertEquals(4, loader.overlayIds[0][3][4]);
        assertEquals(0, loader.tileSettings[0][4][3]);
        // the loaded tiles are no longer marked unloaded
        assertEquals(0, loader.collisionMaps[0].flags[3 + 1][4 + 1]);
    }

    @Test
    public void spannedLocBlocksProjectilesAsAFullBlockDoes() {
        // loc 5: 1x1, solid, its collision blocking projectiles; at (10, 10) as type 10, at (20, 20) as type 12
        NamedObject loc = NamedObject.getDefinition(5);
        loc.interactType = loc.solidType = loc.clipType = 1181173457; // read * -52112847: 1
        loc.blocksWall = loc.blocksProjectiles = loc.clipFlag = true;
        // id delta 6, then position deltas 651 (10 * 64 + 10, then as far again) each with its type << 2
        byte[] data = {6, (byte) 0x82, (byte) 0x8b, 10 << 2, (byte) 0x82, (byte) 0x8b, 12 << 2, 0, 0};
        MapRegionLoader loader = loader();
        loader.scene = new Camera(false, 4, 64, 64, 0, DrawOptions.DEFAULT, loader.tileHeights);
        MapRegionLoader bottomLoader = client.bottomLoader;
        client.bottomLoader = loader;
        try {
            loader.addLandscapeObjects(loader.regionDefinition, data, 0, 0, loader.collisionMaps);
        } finally {
            client.bottomLoader = bottomLoader;
            NamedObject.clearAll((byte) 0);
        }

        // blocked (256) and projectile-blocked (131072), over the unloaded mark of the tiles
        assertEquals(1073741824 | 131328, loader.collisionMaps[0].flags[10 + 1][10 + 1]);
        assertEquals(1073741824 | 131328, loader.collisionMaps[0].flags[20 + 1][20 + 1]);
    }

    @Test
    public void instancedChunkIsCopiedRotated() {
        // source chunk (8, 8) of plane 0, tile (9, 10): settings 2, shape 1 id 6
        byte[] data = landscape(9 * 64 + 10, (byte) 0, (byte) 51, (byte) 0, (byte) 7, (byte) 0, (byte) 6, (byte) 0, (byte) 0);
        MapRegionLoader loader = loader();

        loader.loadTileObject(data, 0, 16, 24, 0, 8, 8, 1, 0, 0);

        // turned a quarter clockwise: local (1, 2) lands on (2, 6) of the chunk at (16, 24)
        assertEquals(2, loader.tileSettings[0][18][30]);
        assertEquals(6, loader.underlayIds[0][18][30]);
        assertEquals(1, loader.overlayShapes[0][18][30]);
        assertEquals(2, loader.overlayRotations[0][18][30]);
        assertEquals(0, loader.tileSettings[0][17][26]);
    }

    @Test
    public void worldMapAreaLookedUp() throws IOException {
        // one area, id 9, with a layer showing regions x 50..51, y 50 of plane 0 at map regions x 10..11, y 20
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("Main\0main\0");
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.write(new byte[] {0, 0, 0, 1, 0, 0, 1});
        for (int value : new int[] {50, 50, 51, 50, 10, 20, 11, 20}) {
            out.writeShort(value);
        }
        WorldMapArea area = new WorldMapArea();
        area.decode(new PacketBuffer4(bytes.toByteArray()), 9);
        MouseState worldMap = new MouseState();
        worldMap.areas.put(area.getRevision((byte) 0), area);

        assertSame(area, worldMap.findAreaAt(0, 51 * 64 + 10, 50 * 64 + 3, 0));
        assertEquals("main", WorldMapArea.getName(area, (byte) 0));
        assertArrayEquals(new int[] {11 * 64 + 10, 20 * 64 + 3}, area.getLayerData(0, 51 * 64 + 10, 50 * 64 + 3, (byte) 1));
        assertEquals(10, WorldMapArea.getBoundsMinX(area, 0));
        assertEquals(20, area.getBoundsMinY(0));
        assertNull(worldMap.findAreaAt(0, 52 * 64, 50 * 64, 0));
        assertNull(worldMap.findAreaAt(1, 51 * 64, 50 * 64, 0));
    }

    @Test
    public void mapIconPriorityIsItsSpriteHeight() {
        // kind 900 drawn with sprite 901, 2x3
        ConfigLoader kind = new ConfigLoader(900);
        kind.spriteId = 901 * 1119797097;
        ConfigLoader.cache.put(kind, 900);
        ConfigLoader.sprites.put(new Bitmap2(new int[6], 2, 3), 901);
        ConfigLoader.spriteArchive = new GameContext(null, null, new Requester(), 30, false, false, false, false, false);
        try {
            ScriptOperation icon = new ScriptOperation(new Location(0, 3200, 3200), new Location(0, 3200, 3200), 900, null);

            assertEquals(3, icon.getPriority());
        } finally {
            ConfigLoader.spriteArchive = null;
            ConfigLoader.cache.clear();
            ConfigLoader.sprites.clear();
        }
    }
}
