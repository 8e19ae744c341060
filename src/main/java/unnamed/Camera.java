package unnamed;

import net.runelite.api.Scene;

/**
 * The scene graph of one world view, with the camera that draws it. Tiles are kept in flat
 * per-tile arrays; a tile's index packs its plane, x and y as plane << planeShift | x << xShift | y
 * (see SceneTile). Each tile holds at most one wall, one wall decoration, one ground decoration, one
 * item pile, five objects, and its floor as a flat paint or a shaped model. Tags identify what is
 * placed (0 means empty); each element's config packs its shape (low 5 bits) and rotation (bits 6-7).
 *
 * The same object is also the view's camera state: position, yaw and pitch, the view centre and
 * clip box the scene is drawn into, the pending look-at target and the occluders built from the
 * region's wall spans.
 */
public class Camera implements Scene {
    static final int OBJECTS_PER_TILE = 5;

    /** Static camera settings: the pitch steps of the zoom table and the angle it starts from. */
    static int pitchSteps = 4;
    static int baseAngle;
    static boolean enabled = true;
    /** The zoom table applyLookupTable installs, with its range. */
    static int[] zoomTable;
    static int zoomMin;
    static int zoomMax;
    static int zoomOffset;
    static int zoomSpan;
    /** The scene slot select picked. */
    static int selectedSlot;

    final boolean topLevel;
    final int planes;
    final int sizeX;
    final int sizeY;
    final int sceneSlot;
    int worldViewId = -1;
    WorldView2 worldView;
    DrawOptions mode;

    final int xShift;
    final int planeShift;
    final int xMask;
    final int yMask;
    int sceneOffset;
    int padding;
    int borderOffset;
    int limitX;
    int limitY;
    int minX;
    int maxX;
    int minY;
    int maxY;
    boolean built;
    int minLevel;

    /** Heights of the tile corners, per plane (one more corner than tiles on each axis). */
    final int[][][] heightMap;
    final int[][][] heights;
    /** The south-west corner height of each tile, by tile index. */
    final int[] tileHeights;
    /**
     * What a tile holds: 1 a wall, 2 a wall decoration, 4 objects, 8 a flat paint, 16 a shaped floor,
     * 32 an item pile, 2048 a ground decoration; 4096 marks a tile with no floor.
     */
    final int[] tileFlags;
    final int[] renderLevels;
    final boolean[] bridges;
    final int[][][] visibility;
    int visibleMark = 1;

    final SceneIntCache[] tilePaints;
    final TileModelData[] tileModels;
    final WallObject[] wallObjects;
    final long[] wallTags;
    final int[] wallConfigs;
    final int[] wallMasksA;
    final int[] wallMasksB;
    final Shading[] decorativeObjects;
    final long[] decorationTags;
    final int[] decorationConfigs;
    final int[] decorationMasks;
    final int[] decorationRotations;
    final int[] decorationOffsets;
    final int[] decorationDistances;
    final WorldObject[] groundObjects;
    final long[] groundTags;
    final int[] groundConfigs;
    final ServerConfig[] itemLayers;
    final PlacedObject[] gameObjects;

    /** Entities (actors, projectiles, graphics objects) added for the current frame only. */
    PlacedObject[] entities = new PlacedObject[64];
    int entityCount;
    int entityCycle = -1;

    /** Region data the loader hands over. */
    SceneTile[][][] tiles;
    short[][][] overlayIds;
    short[][][] underlayIds;
    byte[][][] overlayShapes;
    byte[][][] tileSettings;
    int baseX;
    int baseY;
    boolean instanced;
    int[][][] instanceTiles;
    int[] regionIds;

    /** Occluders from addWallSpan: type (1 x-plane, 2 z-plane, 4 floor) and the box they cover. */
    int[][] occluders = new int[64][];
    int occluderCount;

    /** Camera position in scene units, yaw and pitch in 2048ths of a turn (yaw stored multiplied). */
    int cameraX;
    int cameraY;
    int cameraZ;
    int yaw;
    int pitch = 128;
    int minPitch = 128;
    int maxPitch = 383;
    int level;

    /** The view: centre, margin and clip box on the canvas, and the canvas size. */
    int x;
    int y;
    int altX;
    int altY;
    int viewX;
    int viewY;
    int viewMargin;
    int clipLeft;
    int clipTop;
    int clipRight;
    int clipBottom;
    int maxWidth;
    int maxHeight;
    int offsetX;
    int offsetY;
    boolean clipEnabled;
    int tickCount;
    final Matrix4 baseTransform = new Matrix4();
    final Matrix4 savedTransform = new Matrix4();

    /** Look-at target: the pending one is copied to the current one by commitPending. */
    boolean pending;
    int pendingX;
    int pendingY;
    int targetX;
    int targetY;
    int targetIndex = -1;
    boolean tracking;
    int pendingIndex = -1;
    boolean active;
    /**
     * The click state (ClientScript.resetEntityState): dirty while a click is checked on the next
     * draw, which records the tile whose floor holds the pick point in lastX, lastY (-1: none);
     * forced when that tile is walked to.
     */
    boolean dirty;
    boolean forced;
    int lastX = -1;
    int lastY = -1;

    /** The pick point updatePick sets (-1 when nothing is picked). */
    int pickPlane = -1;
    int pickX = -1;
    int pickY = -1;

    /** Projected entries hit tests look at. */
    int entryCount;
    ObjectStats[] entries = new ObjectStats[0];

    Camera(boolean topLevel, int planes, int sizeX, int sizeY, int sceneSlot, DrawOptions options, int[][][] heightMap) {
        this.topLevel = topLevel;
        this.planes = planes;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sceneSlot = sceneSlot;
        this.mode = options;
        this.heightMap = heightMap;
        this.heights = heightMap;
        this.limitX = sizeX;
        this.limitY = sizeY;
        this.maxX = sizeX;
        this.maxY = sizeY;
        int bitsY = bits(sizeY);
        int bitsX = bits(sizeX);
        this.xShift = bitsY;
        this.planeShift = bitsY + bitsX;
        this.yMask = (1 << bitsY) - 1;
        this.xMask = (1 << bitsX) - 1;
        int count = planes << this.planeShift;
        this.tileHeights = new int[count];
        this.tileFlags = new int[count];
        this.renderLevels = new int[count];
        this.bridges = new boolean[count];
        this.visibility = new int[planes][sizeX][sizeY];
        this.tilePaints = new SceneIntCache[count];
        this.tileModels = new TileModelData[count];
        this.wallObjects = new WallObject[count];
        this.wallTags = new long[count];
        this.wallConfigs = new int[count];
        this.wallMasksA = new int[count];
        this.wallMasksB = new int[count];
        this.decorativeObjects = new Shading[count];
        this.decorationTags = new long[count];
        this.decorationConfigs = new int[count];
        this.decorationMasks = new int[count];
        this.decorationRotations = new int[count];
        this.decorationOffsets = new int[count * 4];
        this.decorationDistances = new int[count];
        this.groundObjects = new WorldObject[count];
        this.groundTags = new long[count];
        this.groundConfigs = new int[count];
        this.itemLayers = new ServerConfig[count];
        this.gameObjects = new PlacedObject[count * OBJECTS_PER_TILE];
        for (int index = 0; index < count; ++index) {
            this.renderLevels[index] = index >> this.planeShift & 3;
        }
    }

    private static int bits(int size) {
        int bits = 0;
        while (1 << bits < size) {
            ++bits;
        }
        return bits;
    }

    @Override
    public int getWorldViewId() {
        return this.worldViewId;
    }

    /** The tile index, or -1 outside the scene. */
    int tileIndex(int plane, int x, int y) {
        if (plane < 0 || plane >= this.planes || x < 0 || x >= this.sizeX || y < 0 || y >= this.sizeY) {
            return -1;
        }
        return plane << this.planeShift | x << this.xShift | y;
    }

    int tileFlagsAt(int index) {
        return this.tileFlags[index];
    }

    /**
     * Non-zero when objects stand on the tile (an item pile then rests on them, not on the ground).
     */
    int getTileFlags(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        return index < 0 ? 0 : this.tileFlags[index] & 4;
    }

    int renderLevelOf(int index) {
        return this.renderLevels[index];
    }

    /**
     * How far wall decorations of this tile stand off the wall: the wall's height level plus one
     * (half of it for diagonal ones).
     */
    void setLevelShift(int plane, int x, int y, int distance) {
        int index = this.tileIndex(plane, x, y);
        if (index >= 0) {
            this.decorationDistances[index] = distance;
        }
    }

    /** Planes below level are not drawn (low-memory mode draws only the lowest built plane up). */
    void setMinLevel(int level) {
        this.minLevel = level;
    }

    /** The shaped floor models, by tile index. */
    TileModelData[] getTileShapes() {
        return this.tileModels;
    }

    // ---- floor ----------------------------------------------------------------------------

    /**
     * Adds the floor of a tile. Shape 0 is a flat underlay paint, shape 1 a flat overlay paint;
     * other shapes get a shaped model with both colours. Heights go south-west, south-east,
     * north-east, north-west; colours are lit HSL values, the last two are the minimap RGBs.
     */
    void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSW, int heightSE, int heightNE, int heightNW,
            int colorSW, int colorSE, int colorNE, int colorNW, int overlaySW, int overlaySE, int overlayNE, int overlayNW, int rgb, int overlayRgb) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0) {
            return;
        }
        this.tileHeights[index] = heightSW;
        if (shape == 0) {
            this.tilePaints[index] = new SceneIntCache(colorSW, colorSE, colorNE, colorNW, -1, rgb, false);
            this.tileFlags[index] |= 8;
        } else if (shape == 1) {
            this.tilePaints[index] = new SceneIntCache(overlaySW, overlaySE, overlayNE, overlayNW, texture, overlayRgb, heightSW == heightSE && heightSW == heightNE && heightSW == heightNW);
            this.tileFlags[index] |= 8;
        } else {
            this.tileModels[index] = new TileModelData(shape, rotation, texture, new int[] {heightSW, heightSE, heightNE, heightNW},
                    new int[] {colorSW, colorSE, colorNE, colorNW}, new int[] {overlaySW, overlaySE, overlayNE, overlayNW}, rgb, overlayRgb);
            this.tileFlags[index] |= 16;
        }
    }

    /**
     * Called once a plane's tiles are all added: the level the tile is drawn with (one lower under
     * a bridge). A tile with neither floor nor objects is marked empty.
     */
    void finishTile(int plane, int x, int y, int level) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0) {
            return;
        }
        this.renderLevels[index] = level;
        if (this.tilePaints[index] == null && this.tileModels[index] == null) {
            this.tileFlags[index] |= 4096;
        }
    }

    /**
     * Makes the column (x, y) a bridge: every plane moves down one (the deck on plane 1 becomes the
     * tile of plane 0), and what lay on plane 0 under the bridge goes to the top plane's slot, from
     * where it is drawn first, below everything else.
     */
    void linkBelow(int x, int y) {
        int bottom = this.tileIndex(0, x, y);
        if (bottom < 0 || this.bridges[bottom]) {
            return;
        }
        for (int plane = 0; plane < this.planes - 1; ++plane) {
            this.swapTiles(this.tileIndex(plane, x, y), this.tileIndex(plane + 1, x, y));
        }
        this.bridges[bottom] = true;
    }

    static void markBridge(Camera scene, int x, int y) {
        scene.linkBelow(x, y);
    }

    /** The plane of heightMap whose corners the tile at (plane, x, y) lies on. */
    int heightPlaneOf(int plane, int x, int y) {
        if (!this.bridges[this.tileIndex(0, x, y)]) {
            return plane;
        }
        return plane == this.planes - 1 ? 0 : plane + 1;
    }

    private Object[] tileArrays() {
        return new Object[] {this.tileHeights, this.tileFlags, this.renderLevels, this.tilePaints, this.tileModels, this.wallObjects,
            this.wallTags, this.wallConfigs, this.wallMasksA, this.wallMasksB, this.decorativeObjects, this.decorationTags,
            this.decorationConfigs, this.decorationMasks, this.decorationRotations, this.decorationDistances, this.groundObjects,
            this.groundTags, this.groundConfigs, this.itemLayers};
    }

    private void swapTiles(int a, int b) {
        for (Object array : this.tileArrays()) {
            swap(array, a, b, 1);
        }
        swap(this.decorationOffsets, a * 4, b * 4, 4);
        swap(this.gameObjects, a * OBJECTS_PER_TILE, b * OBJECTS_PER_TILE, OBJECTS_PER_TILE);
    }

    private static void swap(Object array, int a, int b, int width) {
        Object temp = java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), width);
        System.arraycopy(array, a, temp, 0, width);
        System.arraycopy(array, b, array, a, width);
        System.arraycopy(temp, 0, array, b, width);
    }

    /**
     * Lights every model on the scene with the light direction (x, y, z): models that touch a
     * neighbour's wall or object share the light of their shared vertices (mergeNormals is done by
     * the models themselves when lit), so here each placed Model2 is just lit and its bounds made
     * ready for drawing.
     */
    void applyLighting(int x, int y, int z) {
        for (int index = 0; index < this.tileFlags.length; ++index) {
            this.prepare(this.wallObjects[index] == null ? null : this.wallObjects[index].primary);
            this.prepare(this.wallObjects[index] == null ? null : this.wallObjects[index].secondary);
            this.prepare(this.decorativeObjects[index] == null ? null : this.decorativeObjects[index].primary);
            this.prepare(this.decorativeObjects[index] == null ? null : this.decorativeObjects[index].secondary);
            this.prepare(this.groundObjects[index] == null ? null : this.groundObjects[index].renderable);
            for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
                PlacedObject gameObject = this.gameObjects[index * OBJECTS_PER_TILE + slot];
                if (gameObject != null) {
                    this.prepare(gameObject.renderable);
                }
            }
        }
        this.built = true;
    }

    static void applyLighting(Camera scene, int x, int y, int z) {
        scene.applyLighting(x, y, z);
    }

    private void prepare(Renderable renderable) {
        if (renderable instanceof Model2) {
            ((Model2) renderable).calculateBounds();
        }
    }

    /** The build is complete: tiles hidden from every side start unknown. */
    void finishBuild() {
        this.sceneOffset = this.padding;
        this.built = true;
        ++this.visibleMark;
    }

    // ---- placing --------------------------------------------------------------------------

    void addGroundDecoration(int plane, int x, int y, int height, Renderable model, long tag, int config) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0 || model == null) {
            return;
        }
        WorldObject groundObject = new WorldObject();
        groundObject.renderable = model;
        groundObject.plane = plane;
        groundObject.setX(x * 128 + 64);
        groundObject.setY(y * 128 + 64);
        groundObject.setZValue(height);
        groundObject.setHash(tag);
        groundObject.setConfig(config);
        this.groundObjects[index] = groundObject;
        this.groundTags[index] = tag;
        this.groundConfigs[index] = config;
        this.tileFlags[index] |= 2048;
    }

    void addWall(int plane, int x, int y, int height, Renderable first, Renderable second, int maskA, int maskB, long tag, int config) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0 || first == null && second == null) {
            return;
        }
        this.wallObjects[index] = new WallObject(first, second, tag);
        this.wallTags[index] = tag;
        this.wallConfigs[index] = config;
        this.wallMasksA[index] = maskA;
        this.wallMasksB[index] = maskB;
        this.tileHeights[index] = height;
        this.tileFlags[index] |= 1;
    }

    static void addWall(Camera scene, int plane, int x, int y, int height, Renderable first, Renderable second, int maskA, int maskB, long tag, int config) {
        scene.addWall(plane, x, y, height, first, second, maskA, maskB, tag, config);
    }

    /**
     * A wall decoration: maskA/maskB say which side(s) it hangs on (256 marks a diagonal one, with
     * rotation giving the corner), (offsetX, offsetY) pushes the first model off the wall and
     * (offsetX2, offsetY2) the second.
     */
    void addWallDecoration(int plane, int x, int y, int height, Renderable first, Renderable second, int mask, int rotation,
            int offsetX, int offsetY, int offsetX2, int offsetY2, long tag, int config) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0 || first == null) {
            return;
        }
        Shading decoration = new Shading();
        decoration.primary = first;
        decoration.secondary = second;
        decoration.key = tag * 5099503487322793397L;
        this.decorativeObjects[index] = decoration;
        this.decorationTags[index] = tag;
        this.decorationConfigs[index] = config;
        this.decorationMasks[index] = mask;
        this.decorationRotations[index] = rotation;
        this.decorationOffsets[index * 4] = offsetX;
        this.decorationOffsets[index * 4 + 1] = offsetY;
        this.decorationOffsets[index * 4 + 2] = offsetX2;
        this.decorationOffsets[index * 4 + 3] = offsetY2;
        this.tileFlags[index] |= 2;
    }

    void addScaled(int plane, int x, int y, int height, Renderable first, Renderable second, int mask, int rotation,
            int offsetX, int offsetY, int offsetX2, int offsetY2, long tag, int config) {
        this.addWallDecoration(plane, x, y, height, first, second, mask, rotation, offsetX, offsetY, offsetX2, offsetY2, tag, config);
    }

    void addMulti(int plane, int x, int y, int height, Renderable first, Renderable second, int maskA, int maskB, long tag, int config) {
        this.addWall(plane, x, y, height, first, second, maskA, maskB, tag, config);
    }

    void addSingle(int plane, int x, int y, int height, Renderable model, long tag, int config) {
        this.addGroundDecoration(plane, x, y, height, model, tag, config);
    }

    /**
     * Places an object covering sizeX by sizeY tiles from (x, y); it is drawn centred on its
     * footprint. Fails (false) when a covered tile is outside the scene or has no free slot.
     */
    boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable model, int orientation, long tag, int config) {
        if (model == null) {
            return true;
        }
        int centreX = x * 128 + sizeX * 64;
        int centreY = y * 128 + sizeY * 64;
        return this.place(plane, x, y, sizeX, sizeY, centreX, centreY, height, model, orientation, tag, config, false);
    }

    boolean addSpanned(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable model, int orientation, long tag, int config) {
        return this.addObject(plane, x, y, height, sizeX, sizeY, model, orientation, tag, config);
    }

    private boolean place(int plane, int x, int y, int sizeX, int sizeY, int centreX, int centreY, int height, Renderable model,
            int orientation, long tag, int config, boolean entity) {
        for (int tx = x; tx < x + sizeX; ++tx) {
            for (int ty = y; ty < y + sizeY; ++ty) {
                int index = this.tileIndex(plane, tx, ty);
                if (index < 0) {
                    return false;
                }
                if (!entity && this.freeSlot(index) < 0) {
                    return false;
                }
            }
        }
        PlacedObject gameObject = new PlacedObject(model, plane, x, y, x + sizeX - 1, y + sizeY - 1, centreX, centreY, height, orientation, tag, config);
        if (entity) {
            if (this.entityCount == this.entities.length) {
                this.entities = java.util.Arrays.copyOf(this.entities, this.entityCount * 2);
            }
            this.entities[this.entityCount++] = gameObject;
            return true;
        }
        for (int tx = x; tx < x + sizeX; ++tx) {
            for (int ty = y; ty < y + sizeY; ++ty) {
                int index = this.tileIndex(plane, tx, ty);
                this.gameObjects[index * OBJECTS_PER_TILE + this.freeSlot(index)] = gameObject;
                this.tileFlags[index] |= 4;
            }
        }
        return true;
    }

    private int freeSlot(int index) {
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            if (this.gameObjects[index * OBJECTS_PER_TILE + slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Adds an entity for the current frame at scene position (x, y) (tile units times 128),
     * covering the tiles within size of it.
     */
    boolean addEntity(int plane, int x, int y, int height, int size, Renderable model, int orientation, long tag, int config) {
        if (model == null) {
            return true;
        }
        int startX = (x - size) / 128;
        int startY = (y - size) / 128;
        int endX = (x + size) / 128;
        int endY = (y + size) / 128;
        return this.place(plane, startX, startY, endX - startX + 1, endY - startY + 1, x, y, height, model, orientation, tag, config, true);
    }

    static boolean addEntity(Camera scene, int plane, int x, int y, int height, int size, Renderable model, int orientation, long tag, int config) {
        return scene.addEntity(plane, x, y, height, size, model, orientation, tag, config);
    }

    /**
     * Adds a world entity's actor to the scene it moves in (plane, scene position, height, size),
     * tagged with key.
     */
    static boolean dispatchMove(Camera scene, int plane, int x, int y, int height, int size, Camera inner, Renderable model, long tag, boolean unused) {
        return scene.addEntity(plane, x, y, height, size, model, 0, tag, 0);
    }

    /**
     * Whether an npc can be clicked: it must have a definition, and while targeting is disabled
     * only when forced.
     */
    static boolean isTargetable(Npc npc, boolean force) {
        return npc != null && npc.definition != null && (force || enabled);
    }

    static boolean addToScene(Camera scene, int plane, int x, int y, int height, int size, Renderable model, int orientation, long tag, int config) {
        return scene.addEntity(plane, x, y, height, size, model, orientation, tag, config);
    }

    /** A graphics object of one tile's size (64 either side of its centre). */
    boolean addEntity(int plane, int x, int y, int height, Renderable model, int orientation, long tag) {
        return this.addEntity(plane, x, y, height, 64, model, orientation, tag, 0);
    }

    boolean enqueue(int plane, int x, int y, int height, Renderable model, int orientation, long tag) {
        return this.addEntity(plane, x, y, height, model, orientation, tag);
    }

    /** Drops the entities of earlier cycles: each frame adds its entities anew. */
    void clearEntities(int cycle) {
        if (cycle != this.entityCycle) {
            java.util.Arrays.fill(this.entities, 0, this.entityCount, null);
            this.entityCount = 0;
            this.entityCycle = cycle;
        }
    }

    static void updateCamera(Camera scene, int cycle) {
        scene.clearEntities(cycle);
    }

    static void syncTarget(Camera scene, int cycle) {
        scene.clearEntities(cycle);
    }

    /**
     * The item pile of a tile: up to three items, the most valuable on top; a null best clears it.
     */
    static void setTileEntries(Camera scene, int plane, int x, int y, int height, SpriteMask top, long tag, SpriteMask middle, SpriteMask bottom, int config) {
        int index = scene.tileIndex(plane, x, y);
        if (index < 0) {
            return;
        }
        if (top == null) {
            scene.clearTile(plane, x, y);
            return;
        }
        ServerConfig pile = new ServerConfig();
        pile.top = top;
        pile.middle = middle;
        pile.bottom = bottom;
        pile.key = tag;
        pile.height = height;
        pile.config = config;
        scene.itemLayers[index] = pile;
        scene.tileFlags[index] |= 32;
    }

    void clearTile(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        if (index >= 0) {
            this.itemLayers[index] = null;
            this.tileFlags[index] &= ~32;
        }
    }

    /**
     * A vertical occluder (type 1 along x, 2 along z) or a floor one (type 4) covering the box
     * from (minX, minZ) to (maxX, maxZ) in scene units, between heights top and bottom.
     */
    void addWallSpan(int level, int type, int minX, int maxX, int minZ, int maxZ, int top, int bottom) {
        if (this.occluderCount == this.occluders.length) {
            this.occluders = java.util.Arrays.copyOf(this.occluders, this.occluderCount * 2);
        }
        this.occluders[this.occluderCount++] = new int[] {level, type, minX, maxX, minZ, maxZ, Math.min(top, bottom), Math.max(top, bottom)};
    }

    // ---- removing -------------------------------------------------------------------------

    static void removeWall(Camera scene, int plane, int x, int y) {
        int index = scene.tileIndex(plane, x, y);
        if (index >= 0) {
            scene.wallObjects[index] = null;
            scene.wallTags[index] = 0L;
            scene.tileFlags[index] &= ~1;
        }
    }

    void removeWallDecoration(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        if (index >= 0) {
            this.decorativeObjects[index] = null;
            this.decorationTags[index] = 0L;
            this.tileFlags[index] &= ~2;
        }
    }

    void removeGroundDecoration(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        if (index >= 0) {
            this.groundObjects[index] = null;
            this.groundTags[index] = 0L;
            this.tileFlags[index] &= ~2048;
        }
    }

    /** Removes the object whose origin is this tile from every tile it covers. */
    void removeObject(int plane, int x, int y) {
        PlacedObject gameObject = this.getObject(plane, x, y);
        if (gameObject == null) {
            return;
        }
        for (int tx = gameObject.startX; tx <= gameObject.endX; ++tx) {
            for (int ty = gameObject.startY; ty <= gameObject.endY; ++ty) {
                int index = this.tileIndex(plane, tx, ty);
                boolean any = false;
                for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
                    int at = index * OBJECTS_PER_TILE + slot;
                    if (this.gameObjects[at] == gameObject) {
                        this.gameObjects[at] = null;
                    }
                    any |= this.gameObjects[at] != null;
                }
                if (!any) {
                    this.tileFlags[index] &= ~4;
                }
            }
        }
    }

    // ---- reading --------------------------------------------------------------------------

    long getWallTag(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        return index < 0 ? 0L : this.wallTags[index];
    }

    long findPrimaryTag(int plane, int x, int y) {
        return this.getWallTag(plane, x, y);
    }

    WallObject getTileInfo(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        return index < 0 ? null : this.wallObjects[index];
    }

    static long getWallDecorationTag(Camera scene, int plane, int x, int y) {
        int index = scene.tileIndex(plane, x, y);
        return index < 0 ? 0L : scene.decorationTags[index];
    }

    static long findSecondaryTag(Camera scene, int plane, int x, int y) {
        return getWallDecorationTag(scene, plane, x, y);
    }

    static Shading getWallDecoration(Camera scene, int plane, int x, int y) {
        int index = scene.tileIndex(plane, x, y);
        return index < 0 ? null : scene.decorativeObjects[index];
    }

    Shading getPoolAt(int plane, int x, int y) {
        return getWallDecoration(this, plane, x, y);
    }

    /** The object whose origin is this tile (objects only reach other tiles from their origin). */
    PlacedObject getObject(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0) {
            return null;
        }
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            PlacedObject gameObject = this.gameObjects[index * OBJECTS_PER_TILE + slot];
            if (gameObject != null && gameObject.startX == x && gameObject.startY == y) {
                return gameObject;
            }
        }
        return null;
    }

    long getObjectTag(int plane, int x, int y) {
        PlacedObject gameObject = this.getObject(plane, x, y);
        return gameObject == null ? 0L : gameObject.tag;
    }

    long findTertiaryTag(int plane, int x, int y) {
        return this.getObjectTag(plane, x, y);
    }

    PlacedObject getPool(int plane, int x, int y) {
        return this.getObject(plane, x, y);
    }

    WorldObject getGroundDecoration(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        return index < 0 ? null : this.groundObjects[index];
    }

    WorldObject getWorldObject(int plane, int x, int y) {
        return this.getGroundDecoration(plane, x, y);
    }

    long getGroundDecorationTag(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        return index < 0 ? 0L : this.groundTags[index];
    }

    long getFloorTag(int plane, int x, int y) {
        return this.getGroundDecorationTag(plane, x, y);
    }

    long getDecorationTag(int plane, int x, int y) {
        return this.getGroundDecorationTag(plane, x, y);
    }

    long findQuaternaryTag(int plane, int x, int y) {
        return this.getGroundDecorationTag(plane, x, y);
    }

    /** The config of whatever on the tile carries tag (-1 when none does). */
    int getConfig(int plane, int x, int y, long tag) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0) {
            return -1;
        }
        if (this.wallTags[index] == tag) {
            return this.wallConfigs[index];
        }
        if (this.decorationTags[index] == tag) {
            return this.decorationConfigs[index];
        }
        if (this.groundTags[index] == tag) {
            return this.groundConfigs[index];
        }
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            PlacedObject gameObject = this.gameObjects[index * OBJECTS_PER_TILE + slot];
            if (gameObject != null && gameObject.tag == tag) {
                return gameObject.config;
            }
        }
        return -1;
    }

    int getTagConfig(int plane, int x, int y, long tag) {
        return this.getConfig(plane, x, y, tag);
    }

    int getTagFlags(int plane, int x, int y, long tag) {
        return this.getConfig(plane, x, y, tag);
    }

    /** The highest light value of the placed models on a tile. */
    int getLightLevel(int plane, int x, int y) {
        int index = this.tileIndex(plane, x, y);
        int light = 0;
        if (index >= 0) {
            for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
                PlacedObject gameObject = this.gameObjects[index * OBJECTS_PER_TILE + slot];
                if (gameObject != null && gameObject.renderable instanceof Model2) {
                    light = Math.max(light, ((Model2) gameObject.renderable).getHeight());
                }
            }
        }
        return light;
    }

    // ---- camera ---------------------------------------------------------------------------

    void setDefaults(int x, int y, int z) {
        this.cameraX = x;
        this.cameraY = y;
        this.cameraZ = z;
    }

    void moveTo(int x, int y, int z) {
        this.setDefaults(x, y, z);
    }

    /** The yaw in 2048ths of a turn (the field keeps eighths of those, stored multiplied). */
    int getYaw(int guard) {
        return this.yaw * -495569069 >> 3 & 2047;
    }

    static int getMin(Camera camera) {
        return camera.minPitch;
    }

    static int getMax(Camera camera) {
        return camera.maxPitch;
    }

    /** Turns the client camera towards yaw target by at most step (2048ths of a turn). */
    static void smoothCamera(int target, int step, int guard) {
        Camera camera = client.camera;
        if (camera == null) {
            return;
        }
        int current = camera.getYaw(0);
        int delta = (target - current + 1024 & 2047) - 1024;
        if (delta > step) {
            delta = step;
        } else if (delta < -step) {
            delta = -step;
        }
        camera.yaw = (current + delta & 2047) << 3;
        camera.yaw *= 1991058651;
    }

    /** The zoom per pitch step and its range. */
    static void applyLookupTable(int[] table, int min, int max, int offset, int span) {
        zoomTable = table;
        zoomMin = min;
        zoomMax = max;
        zoomOffset = offset;
        zoomSpan = span;
    }

    static void select(int slot) {
        selectedSlot = slot;
    }

    /** A setting changed: the client camera recomputes what it can see. */
    static void reset(int id) {
        if (client.camera != null) {
            ++client.camera.visibleMark;
        }
    }

    static void apply(Camera scene, DrawOptions options) {
        scene.mode = options;
    }

    static void setTileRenderMode(Camera scene, DrawOptions options) {
        scene.mode = options;
    }

    boolean isActive() {
        return this.active;
    }

    /**
     * A walk click taken directly (client.releaseDirectly): on the next draw the tile the last
     * click check found is walked to, without a new check.
     */
    void release() {
        this.forced = true;
    }

    /**
     * Empties the scene (every tile, the entities and the occluders) so that its models can be
     * freed; the camera goes inactive.
     */
    void clear() {
        for (Object array : this.tileArrays()) {
            clearArray(array);
        }
        clearArray(this.decorationOffsets);
        clearArray(this.gameObjects);
        clearArray(this.bridges);
        for (int index = 0; index < this.renderLevels.length; ++index) {
            this.renderLevels[index] = index >> this.planeShift & 3;
        }
        java.util.Arrays.fill(this.entities, null);
        this.entityCount = 0;
        java.util.Arrays.fill(this.occluders, null);
        this.occluderCount = 0;
        this.built = false;
        this.active = false;
        this.pendingIndex = -1;
    }

    private static void clearArray(Object array) {
        if (array instanceof int[]) {
            java.util.Arrays.fill((int[]) array, 0);
        } else if (array instanceof long[]) {
            java.util.Arrays.fill((long[]) array, 0L);
        } else if (array instanceof boolean[]) {
            java.util.Arrays.fill((boolean[]) array, false);
        } else {
            java.util.Arrays.fill((Object[]) array, null);
        }
    }

    void invalidate() {
        ++this.visibleMark;
    }

    void updatePick(int plane, int x, int y) {
        this.pickPlane = plane;
        this.pickX = x;
        this.pickY = y;
    }

    /** The key of the table's current entry (NodeHashTable2.setEntry), -1 before any. */
    static int indexOf(NodeHashTable2 table) {
        return table.entryKey;
    }

    /**
     * Run once a frame is drawn: each player in the table lets a handled (selected) state fall
     * back to the default one.
     */
    static void updateNodes(NodeList4 table) {
        for (ListNode2 head : table.heads) {
            for (ListNode2 node = head.prev2; node != head; node = node.prev2) {
                if (node instanceof Link) {
                    ((Link) node).updateState(0);
                }
            }
        }
    }

    /** Keeps the view centre inside the clip box. */
    void clampView() {
        this.viewX = Math.max(this.clipLeft, Math.min(this.viewX, this.clipRight));
        this.viewY = Math.max(this.clipTop, Math.min(this.viewY, this.clipBottom));
    }

    // ---- visibility -----------------------------------------------------------------------

    /**
     * True when the point (x, y, z) in scene units is hidden from the camera by an occluder: the
     * occluder lies between the point and the camera and covers the line of sight.
     */
    boolean isFlatEnough(int x, int y, int z) {
        for (int i = 0; i < this.occluderCount; ++i) {
            int[] o = this.occluders[i];
            if (o[0] > this.level + 1) {
                continue;
            }
            if (o[1] == 1) {
                if (!between(o[2], this.cameraX, x)) {
                    continue;
                }
                int zAt = interpolate(this.cameraX, this.cameraZ, x, z, o[2]);
                int yAt = interpolate(this.cameraX, this.cameraY, x, y, o[2]);
                if (zAt >= o[4] && zAt <= o[5] && yAt >= o[6] && yAt <= o[7]) {
                    return true;
                }
            } else if (o[1] == 2) {
                if (!between(o[4], this.cameraZ, z)) {
                    continue;
                }
                int xAt = interpolate(this.cameraZ, this.cameraX, z, x, o[4]);
                int yAt = interpolate(this.cameraZ, this.cameraY, z, y, o[4]);
                if (xAt >= o[2] && xAt <= o[3] && yAt >= o[6] && yAt <= o[7]) {
                    return true;
                }
            } else if (o[1] == 4) {
                if (!between(o[6], this.cameraY, y)) {
                    continue;
                }
                int xAt = interpolate(this.cameraY, this.cameraX, y, x, o[6]);
                int zAt = interpolate(this.cameraY, this.cameraZ, y, z, o[6]);
                if (xAt >= o[2] && xAt <= o[3] && zAt >= o[4] && zAt <= o[5]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean between(int plane, int from, int to) {
        return from < plane && plane < to || to < plane && plane < from;
    }

    private static int interpolate(int a0, int b0, int a1, int b1, int a) {
        return a1 == a0 ? b0 : b0 + (int) ((long) (b1 - b0) * (a - a0) / (a1 - a0));
    }

    // ---- drawing --------------------------------------------------------------------------

    /**
     * Places the camera at (x, y, z) with pitch and yaw, on the canvas width by height, and draws
     * the planes from level up.
     */
    void renderView(int x, int y, int z, int pitch, int yaw, int level, int width, int height, boolean special) {
        this.cameraX = x;
        this.cameraY = y;
        this.cameraZ = z;
        this.pitch = pitch & 2047;
        this.yaw = (yaw & 2047) << 3;
        this.yaw *= 1991058651;
        this.level = level;
        this.maxWidth = width;
        this.maxHeight = height;
        this.active = true;
        this.buildTransform();
        this.drawScene(null, special);
        // The click's check ends with the draw; a walk goes to the tile found (none on the sky).
        if (this.forced && this.lastX != -1) {
            client.clickMinimap(this.lastX, this.lastY, 0, 0);
        }
        this.dirty = this.forced = false;
    }

    /** The camera matrix: translate by minus the camera position, turn by yaw, then tilt by pitch. */
    void buildTransform() {
        int yawAngle = this.getYaw(0);
        float sinY = Rasterizer2.sineTable[yawAngle] / 65536.0F;
        float cosY = Rasterizer2.cosineTable[yawAngle] / 65536.0F;
        float sinP = Rasterizer2.sineTable[this.pitch] / 65536.0F;
        float cosP = Rasterizer2.cosineTable[this.pitch] / 65536.0F;
        Matrix4 m = this.baseTransform;
        m.loadIdentity();
        m.m00 = cosY;
        m.m10 = 0.0F;
        m.m20 = sinY;
        m.m01 = sinP * sinY;
        m.m11 = cosP;
        m.m21 = -sinP * cosY;
        m.m02 = -cosP * sinY;
        m.m12 = sinP;
        m.m22 = cosP * cosY;
        m.m30 = -(m.m00 * this.cameraX + m.m10 * this.cameraY + m.m20 * this.cameraZ);
        m.m31 = -(m.m01 * this.cameraX + m.m11 * this.cameraY + m.m21 * this.cameraZ);
        m.m32 = -(m.m02 * this.cameraX + m.m12 * this.cameraY + m.m22 * this.cameraZ);
    }

    static void drawFrame(Camera scene, Projector projector, boolean clipped) {
        scene.drawScene(projector, clipped);
    }

    void dispatch(Projector projector, boolean clipped, boolean unused) {
        this.drawScene(projector, clipped);
    }

    /**
     * Draws the planes from minLevel up, each plane's tiles from the farthest to the nearest: the
     * floor, then the wall, wall decoration, ground decoration, item pile and objects. Tiles hidden
     * behind occluders are skipped; with clipping only tiles within viewMargin tiles of the camera.
     */
    void drawScene(Projector projector, boolean clipped) {
        ++this.tickCount;
        ++this.visibleMark;
        int camTileX = this.cameraX >> 7;
        int camTileY = this.cameraZ >> 7;
        int radius = clipped && this.viewMargin > 0 ? Math.max(1, this.viewMargin / 128 + 1) : Math.max(this.sizeX, this.sizeY);
        int minTileX = Math.max(0, camTileX - radius);
        int maxTileX = Math.min(this.sizeX - 1, camTileX + radius);
        int minTileY = Math.max(0, camTileY - radius);
        int maxTileY = Math.min(this.sizeY - 1, camTileY + radius);
        int count = (maxTileX - minTileX + 1) * (maxTileY - minTileY + 1);
        if (count <= 0) {
            return;
        }
        long[] order = new long[count];
        int n = 0;
        for (int tx = minTileX; tx <= maxTileX; ++tx) {
            for (int ty = minTileY; ty <= maxTileY; ++ty) {
                int dx = tx - camTileX;
                int dy = ty - camTileY;
                long distance = dx * dx + dy * dy;
                order[n++] = -distance << 32 | (long) tx << 16 | ty;
            }
        }
        java.util.Arrays.sort(order);
        java.util.IdentityHashMap<Object, Boolean> drawn = new java.util.IdentityHashMap<>();
        int top = this.planes - 1;
        for (long key : order) {
            // What lies under a bridge is drawn before everything else.
            int tx = (int) (key >> 16 & 0xffff);
            int ty = (int) (key & 0xffff);
            if (this.bridges[this.tileIndex(0, tx, ty)]) {
                this.drawTile(top, tx, ty, drawn);
            }
        }
        for (int plane = this.minLevel; plane < this.planes; ++plane) {
            for (long key : order) {
                int tx = (int) (key >> 16 & 0xffff);
                int ty = (int) (key & 0xffff);
                if (plane == top && this.bridges[this.tileIndex(0, tx, ty)]) {
                    continue;
                }
                if (plane < this.visibility.length && this.heightMap != null && tx + 1 < this.heightMap[plane].length
                        && ty + 1 < this.heightMap[plane][tx].length && this.occluderCount > 0 && BoundsBox.isTileHidden(this, plane, tx, ty)) {
                    continue;
                }
                this.drawTile(plane, tx, ty, drawn);
            }
        }
        for (int i = 0; i < this.entityCount; ++i) {
            PlacedObject entity = this.entities[i];
            if (entity.plane >= this.minLevel) {
                this.drawModel(entity.renderable, entity.orientation, entity.x, entity.z, entity.y, entity.tag);
            }
        }
    }

    private void drawTile(int plane, int x, int y, java.util.IdentityHashMap<Object, Boolean> drawn) {
        int index = this.tileIndex(plane, x, y);
        if (index < 0) {
            return;
        }
        this.drawFloor(plane, x, y, index);
        int height = this.tileHeights[index];
        int centreX = x * 128 + 64;
        int centreY = y * 128 + 64;
        WallObject wall = this.wallObjects[index];
        if (wall != null) {
            this.drawModel(wall.primary, 0, centreX, height, centreY, this.wallTags[index]);
            this.drawModel(wall.secondary, 0, centreX, height, centreY, this.wallTags[index]);
        }
        Shading decoration = this.decorativeObjects[index];
        if (decoration != null) {
            int[] offsets = this.decorationOffsets;
            this.drawModel(decoration.primary, 0, centreX + offsets[index * 4], height, centreY + offsets[index * 4 + 1], this.decorationTags[index]);
            this.drawModel(decoration.secondary, 0, centreX + offsets[index * 4 + 2], height, centreY + offsets[index * 4 + 3], this.decorationTags[index]);
        }
        WorldObject ground = this.groundObjects[index];
        if (ground != null) {
            this.drawModel(ground.renderable, 0, centreX, height, centreY, this.groundTags[index]);
        }
        ServerConfig pile = this.itemLayers[index];
        if (pile != null) {
            this.drawModel(pile.bottom, 0, centreX, pile.height, centreY, pile.key);
            this.drawModel(pile.middle, 0, centreX, pile.height, centreY, pile.key);
            this.drawModel(pile.top, 0, centreX, pile.height, centreY, pile.key);
        }
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            PlacedObject gameObject = this.gameObjects[index * OBJECTS_PER_TILE + slot];
            if (gameObject != null && drawn.put(gameObject, Boolean.TRUE) == null) {
                this.drawModel(gameObject.renderable, gameObject.orientation, gameObject.x, gameObject.z, gameObject.y, gameObject.tag);
            }
        }
    }

    private void drawModel(Renderable renderable, int orientation, int x, int y, int z, long tag) {
        if (renderable != null) {
            renderable.renderModel(orientation, this.baseTransform, x, y, z, tag);
        }
    }

    /** The floor of a tile as two triangles through the camera matrix (nothing nearer than depth 50). */
    private void drawFloor(int plane, int x, int y, int index) {
        SceneIntCache paint = this.tilePaints[index];
        TileModelData model = this.tileModels[index];
        if (paint == null && model == null || this.heightMap == null) {
            return;
        }
        int[][] heights = this.heightMap[this.heightPlaneOf(plane, x, y)];
        if (x + 1 >= heights.length || y + 1 >= heights[x].length) {
            return;
        }
        RenderContext ctx = Rasterizer2.renderTarget;
        if (ctx == null) {
            return;
        }
        ctx.clipping = true;
        int[] cornerX = {x * 128, x * 128 + 128, x * 128 + 128, x * 128};
        int[] cornerZ = {y * 128, y * 128, y * 128 + 128, y * 128 + 128};
        int[] cornerY = {heights[x][y], heights[x + 1][y], heights[x + 1][y + 1], heights[x][y + 1]};
        float[] sx = new float[4];
        float[] sy = new float[4];
        float[] depth = new float[4];
        float[] point = new float[3];
        for (int c = 0; c < 4; ++c) {
            this.baseTransform.transformPointTo(cornerX[c], cornerY[c], cornerZ[c], point, 0);
            if (point[2] < 50.0F) {
                return;
            }
            depth[c] = 1.0F / point[2];
            sx[c] = ctx.originX + point[0] * ctx.scale / point[2];
            sy[c] = ctx.originY + point[1] * ctx.scale / point[2];
        }
        // Drawn from the farthest tile, so the nearest floor under the pick point is kept.
        if (this.dirty && (GeometryTests.pointInTriangle(this.pickX, this.pickY, (int) sx[0], (int) sy[0], (int) sx[1], (int) sy[1], (int) sx[2], (int) sy[2], 0)
                || GeometryTests.pointInTriangle(this.pickX, this.pickY, (int) sx[0], (int) sy[0], (int) sx[2], (int) sy[2], (int) sx[3], (int) sy[3], 0))) {
            this.lastX = x;
            this.lastY = y;
        }
        int[] colours = paint != null ? paint.colours : model.overlayShape() ? model.overlayColours : model.colours;
        if (colours[0] < 0) {
            return;
        }
        Rasterizer2.drawTriangleGouraud(sy[0], sy[1], sy[2], sx[0], sx[1], sx[2], depth[0], depth[1], depth[2], colours[0], colours[1], colours[2]);
        Rasterizer2.drawTriangleGouraud(sy[0], sy[2], sy[3], sx[0], sx[2], sx[3], depth[0], depth[2], depth[3], colours[0], colours[2], colours[3]);
    }

    /**
     * Draws one tile into the minimap image: 4 by 4 pixels from offset, 512 pixels a row. A paint
     * fills the block with its colour; a shaped tile fills its overlay part (by shape and
     * rotation) with the overlay colour and the rest with the underlay colour.
     */
    static void drawTile(Camera scene, int[] pixels, int offset, int guard, int plane, int x, int y) {
        int index = scene.tileIndex(plane, x, y);
        if (index < 0) {
            return;
        }
        SceneIntCache paint = scene.tilePaints[index];
        if (paint != null) {
            if (paint.rgb != 0) {
                for (int row = 0; row < 4; ++row, offset += 512) {
                    pixels[offset] = paint.rgb;
                    pixels[offset + 1] = paint.rgb;
                    pixels[offset + 2] = paint.rgb;
                    pixels[offset + 3] = paint.rgb;
                }
            }
            return;
        }
        TileModelData model = scene.tileModels[index];
        if (model == null) {
            return;
        }
        for (int row = 0; row < 4; ++row, offset += 512) {
            for (int column = 0; column < 4; ++column) {
                int rgb = model.coversOverlay(column, row) ? model.overlayRgb : model.rgb;
                if (rgb != 0) {
                    pixels[offset + column] = rgb;
                }
            }
        }
    }
}
