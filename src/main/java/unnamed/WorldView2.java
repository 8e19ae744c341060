package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.WorldView;

/**
 * A world view: the top-level world (id 0) or the scene carried by a world entity. It holds the
 * view's size, plane and base coordinates, the per-plane tile heights, settings and collision
 * maps, the scene graph, the player, NPC and world-entity tables with their index lists, the
 * ground item piles and the queues of graphics objects and pending location changes.
 *
 * Ints are stored times a multiplier like the rest of the game classes: a reader multiplies by
 * the inverse (id by 210542743, sizeX by 1914949187, sizeY by -184666743, plane by -1817284065,
 * baseX by 1765402079, baseY by -520787235).
 *
 * Several names of one thing are kept as fields that point at the same object (set once here):
 * flags/tileFlags are tileSettings, camera/sender/... are scene, and so on. The int names of the
 * id hold the same stored value as id; the id never changes after construction.
 */
public class WorldView2 extends LinkedNode3 implements WorldView {

    static final int PLANE_COUNT = 4;

    final int id;
    final int level;
    final int levelId;
    final int lightAmount;
    final int keyOffset;
    final int planeBase;
    final int pos;
    final int sceneId;
    final int worldId;
    final int worldEntityId;
    final int entryCount;
    /** The id, not multiplied (handed to code that takes a plain world-view id). */
    final int viewId;
    final int zoneId;

    final int sizeX;
    final int sizeY;
    int plane;
    int baseX;
    int baseY;
    int baseLevel;

    /** True once the view was released; a reset brings it back. */
    boolean released;

    final int[][][] tileHeights;
    final byte[][][] tileSettings;
    final byte[][][] flags;
    final byte[][][] tileFlags;
    final int[][] tileCycles;
    final CollisionMap2[] collisionMaps;
    final CollisionMap2[] collisions;

    /** Ground item piles per plane and tile. */
    final NodeDeque[][][] groundItems;
    final NodeDeque[][][] objectPiles;
    final NodeDeque[][][] grid;
    final NodeDeque[][][] tileNodes;
    final NodeDeque[][][] tiles;
    final NodeDeque[][][] objectStacks;

    /** The scene graph of this view. */
    Camera scene;
    Camera camera;
    Camera sender;
    Camera sceneGraph;
    Camera renderer;
    Camera sceneBuilder;
    Camera mode;

    /** Players by index. */
    final NodeList4 actorNodes;
    final NodeList4 players;
    final NodeList4 links;
    final NodeList4 lookup;
    final NodeList4 linkTable;
    final NodeList4 table;
    final NodeList4 nodes;
    final NodeList4 nodeIndex;
    final NodeList4 secondaryEntities;

    /** NPCs by index. */
    final NodeList4 npcs;
    final NodeList4 npcTable;
    final NodeList4 nodeTable;
    final NodeList4 cache;
    final NodeList4 primaryEntities;

    /** World entities by id. */
    final NodeHashTable2 worldEntities;
    final NodeHashTable2 entities;
    final NodeHashTable2 actors;
    final NodeHashTable2 actorTable;
    final NodeHashTable2 actorCache;
    final NodeHashTable2 actorMap;
    final NodeHashTable2 objects;
    final NodeHashTable2 entries;
    final NodeHashTable2 localEntities;
    final NodeHashTable2 extraEntities;
    final NodeHashTable2 views;

    /** Indices of the NPCs in view, in update order. */
    final IntStack2 npcIds;
    final IntStack2 npcIndices;
    final IntStack2 stack;

    /** Ids of the world entities in view, in update order. */
    final IntStack2 worldEntityIds;
    final IntStack2 localIds;
    final IntStack2 keys;
    final IntStack2 actorIds;
    final IntStack2 actorIndices;
    final IntStack2 entityIds;

    /** Graphics objects (spot animations on tiles). */
    final NodeDeque nodeQueue;
    final NodeDeque entityQueue;

    /** Pending location changes, stepped once per tick. */
    final NodeDeque objectQueue;

    /** Objects with effects or tracking on this view, by plane, x and y. */
    final HashMap trackedObjects;

    /** Work run once per client tick, last in EventBuffer.postEvents. Nothing in the tree sets one. */
    TickHandler tickHandler = () -> {
    };

    interface TickHandler {
        void onTick();
    }

    WorldView2(int id, int sizeX, int sizeY, int sceneSlot, DrawOptions options) {
        this.id = id * 1154539303;
        this.level = this.id;
        this.levelId = this.id;
        this.lightAmount = this.id;
        this.keyOffset = this.id;
        this.planeBase = this.id;
        this.pos = this.id;
        this.sceneId = this.id;
        this.worldId = this.id;
        this.worldEntityId = this.id;
        this.entryCount = this.id;
        this.viewId = id;
        this.zoneId = id;
        this.sizeX = sizeX * -747082133;
        this.sizeY = sizeY * 2070728889;
        this.plane = 0;
        this.baseX = 0;
        this.baseY = 0;
        this.released = false;

        // Heights have one more corner than tiles on each axis.
        this.tileHeights = new int[PLANE_COUNT][sizeX + 1][sizeY + 1];
        this.tileSettings = new byte[PLANE_COUNT][sizeX][sizeY];
        this.flags = this.tileSettings;
        this.tileFlags = this.tileSettings;
        this.tileCycles = new int[sizeX][sizeY];
        this.collisionMaps = new CollisionMap2[PLANE_COUNT];
        for (int p = 0; p < PLANE_COUNT; ++p) {
            // Only a world entity's own scene is unpadded, as the region loader builds them.
            this.collisionMaps[p] = new CollisionMap2(sizeX, sizeY, id != 0);
        }
        this.collisions = this.collisionMaps;

        this.groundItems = new NodeDeque[PLANE_COUNT][sizeX][sizeY];
        this.objectPiles = this.groundItems;
        this.grid = this.groundItems;
        this.tileNodes = this.groundItems;
        this.tiles = this.groundItems;
        this.objectStacks = this.groundItems;

        this.scene = new Camera(id == 0, PLANE_COUNT, sizeX, sizeY, sceneSlot, options, this.tileHeights);
        this.scene.worldView = this;
        this.scene.worldViewId = id;
        this.camera = this.scene;
        this.sender = this.scene;
        this.sceneGraph = this.scene;
        this.renderer = this.scene;
        this.sceneBuilder = this.scene;
        this.mode = this.scene;

        this.actorNodes = new NodeList4(id == 0 ? 2048 : 256);
        this.players = this.actorNodes;
        this.links = this.actorNodes;
        this.lookup = this.actorNodes;
        this.linkTable = this.actorNodes;
        this.table = this.actorNodes;
        this.nodes = this.actorNodes;
        this.nodeIndex = this.actorNodes;
        this.secondaryEntities = this.actorNodes;

        this.npcs = new NodeList4(id == 0 ? 32768 : 256);
        this.npcTable = this.npcs;
        this.nodeTable = this.npcs;
        this.cache = this.npcs;
        this.primaryEntities = this.npcs;

        this.worldEntities = new NodeHashTable2(id == 0 ? 64 : 4);
        this.entities = this.worldEntities;
        this.actors = this.worldEntities;
        this.actorTable = this.worldEntities;
        this.actorCache = this.worldEntities;
        this.actorMap = this.worldEntities;
        this.objects = this.worldEntities;
        this.entries = this.worldEntities;
        this.localEntities = this.worldEntities;
        this.extraEntities = this.worldEntities;
        this.views = this.worldEntities;

        this.npcIds = new IntStack2(id == 0 ? 32768 : 256);
        this.npcIndices = this.npcIds;
        this.stack = this.npcIds;
        this.worldEntityIds = new IntStack2(id == 0 ? 64 : 4);
        this.localIds = this.worldEntityIds;
        this.keys = this.worldEntityIds;
        this.actorIds = this.worldEntityIds;
        this.actorIndices = this.worldEntityIds;
        this.entityIds = this.worldEntityIds;

        this.nodeQueue = new NodeDeque();
        this.entityQueue = this.nodeQueue;
        this.objectQueue = new NodeDeque();
        this.trackedObjects = new HashMap();
    }

    @Override
    public int getId() {
        return this.id * 210542743;
    }

    @Override
    public int[][][] getTileHeights() {
        return this.tileHeights;
    }

    @Override
    public int getBaseX() {
        return this.baseX * 1765402079;
    }

    @Override
    public int getBaseY() {
        return this.baseY * -520787235;
    }

    @Override
    public int getPlane() {
        return this.plane * -1817284065;
    }

    /** The top-level view is the one with id 0. */
    boolean isTopLevel() {
        return this.id * 210542743 == 0;
    }

    boolean isTopLevel(byte guard) {
        return this.isTopLevel();
    }

    /** The local view is the top-level one, drawn around the local player. */
    boolean isLocalView(byte guard) {
        return this.isTopLevel();
    }

    boolean isVisible(byte guard) {
        return this.isTopLevel();
    }

    /**
     * A world entity's scene is handed to the draw callbacks once built; the top-level scene is
     * handed over by the region loader.
     */
    boolean isReady(byte guard) {
        return !this.isTopLevel();
    }

    boolean needsPostPass(byte guard) {
        return !this.isTopLevel();
    }

    /** A released view takes no part in look-ups until it is reset. */
    boolean isDisabled(byte guard) {
        return this.released;
    }

    boolean isHidden(byte guard) {
        return this.released;
    }

    boolean isActive(byte guard) {
        return !this.released;
    }

    /** The player with this index, or null. */
    Link getPlayer(int index, int guard) {
        return (Link) this.players.get(index);
    }

    Link getActor(int index, int guard) {
        return this.getPlayer(index, guard);
    }

    Link findActor(int index, int guard) {
        return this.getPlayer(index, guard);
    }

    Link getLinkAt(int index, int guard) {
        return this.getPlayer(index, guard);
    }

    /** The NPCs in view, in update order. */
    List npcs() {
        List list = new ArrayList();
        for (int i = 0; i < this.npcIds.size(871311613); ++i) {
            Object npc = this.npcs.get(this.npcIds.get(i, -1433845940));
            if (npc != null) {
                list.add(npc);
            }
        }
        return list;
    }

    /** The pending location change whose key is this hash, or null. */
    ScriptState getStateByHash(long hash) {
        for (ScriptState state = (ScriptState) NodeDeque.popPreviousStatic(this.objectQueue); state != null;
                state = (ScriptState) NodeDeque.advanceCursorStatic(this.objectQueue)) {
            if (state.hash == hash) {
                return state;
            }
        }
        return null;
    }

    /** Fails on a view whose tables are gone; used by callers that check a view before use. */
    void validate() {
        if (this.tileHeights == null || this.collisionMaps == null) {
            throw new IllegalStateException();
        }
    }

    /** Resets the collision maps to their initial flags, as after a region change. */
    void refresh(byte guard) {
        for (int p = 0; p < PLANE_COUNT; ++p) {
            this.collisionMaps[p].reset();
        }
    }

    /** Drops the actors, piles and queues the view holds. */
    void unload(byte guard) {
        clearContents(this);
    }

    void release() {
        this.released = true;
        this.scene.clear();
    }

    void release(byte guard) {
        this.release();
    }

    /** Brings a released view back, empty, for reuse (the root view survives every clear). */
    static void reset(WorldView2 view, byte guard) {
        clearContents(view);
        view.released = false;
        for (int p = 0; p < PLANE_COUNT; ++p) {
            view.collisionMaps[p].reset();
        }
    }

    static void clearContents(WorldView2 view) {
        view.actorNodes.clear();
        view.npcs.clear();
        while (view.worldEntities.takeFirst() != null) {
        }
        view.npcIds.reset();
        view.worldEntityIds.reset();
        view.nodeQueue.removeAllNodes();
        view.objectQueue.removeAllNodes();
        view.trackedObjects.clear();
        for (int p = 0; p < view.groundItems.length; ++p) {
            for (int x = 0; x < view.groundItems[p].length; ++x) {
                java.util.Arrays.fill(view.groundItems[p][x], null);
            }
        }
    }

    /** The view with this id, or null. */
    static WorldView2 forId(int id) {
        return client.worldViews == null ? null : client.worldViews.getWorldViewByIndex(id);
    }

    static WorldView2 getById(int id) {
        return forId(id);
    }

    /** How many world views are registered, the root included. */
    static int getWorldCount(short guard) {
        return client.worldViews == null ? 0 : client.worldViews.getModCountRaw();
    }

    /** True for a tile inside the view. */
    static boolean isInBounds(WorldView2 view, int x, int y, int guard) {
        return x >= 0 && y >= 0 && x < view.sizeX * 1914949187 && y < view.sizeY * -184666743;
    }

    static boolean containsTile(WorldView2 view, int x, int y, int guard) {
        return isInBounds(view, x, y, guard);
    }

    /**
     * Ground height at a fine position (128 units per tile), blended from the four corner heights.
     * On a bridge tile the plane above carries the height. Outside the view the height is 0.
     */
    static int resolveRegion(WorldView2 view, int fineX, int fineY, int plane, int guard) {
        int tileX = fineX >> 7;
        int tileY = fineY >> 7;
        if (tileX < 0 || tileY < 0 || tileX > view.sizeX * 1914949187 - 1 || tileY > view.sizeY * -184666743 - 1) {
            return 0;
        }
        int p = plane;
        if (p < 3 && (view.tileSettings[1][tileX][tileY] & 2) == 2) {
            ++p;
        }
        int fracX = fineX & 127;
        int fracY = fineY & 127;
        int[][] heights = view.tileHeights[p];
        int south = heights[tileX][tileY] * (128 - fracX) + heights[tileX + 1][tileY] * fracX >> 7;
        int north = heights[tileX][tileY + 1] * (128 - fracX) + heights[tileX + 1][tileY + 1] * fracX >> 7;
        return south * (128 - fracY) + north * fracY >> 7;
    }

    /** Pseudo-random value 0..255 for a lattice point, the same for the same point every time. */
    static int latticeNoise(int x, int y) {
        int n = x + y * 57;
        n = n << 13 ^ n;
        int r = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
        return r >> 19 & 255;
    }

    /** Lattice noise smoothed with its neighbours: centre 1/4, sides 1/8, corners 1/16. */
    static int noiseAt(int x, int y, int guard) {
        int corners = latticeNoise(x - 1, y - 1) + latticeNoise(x + 1, y - 1) + latticeNoise(x - 1, y + 1)
                + latticeNoise(x + 1, y + 1);
        int sides = latticeNoise(x - 1, y) + latticeNoise(x + 1, y) + latticeNoise(x, y - 1) + latticeNoise(x, y + 1);
        int centre = latticeNoise(x, y);
        return corners / 16 + sides / 8 + centre / 4;
    }

    static int sampleAt(int x, int y, int guard) {
        return noiseAt(x, y, guard);
    }

    static Long tileKey(int plane, int x, int y) {
        return (long) plane << 32 | (long) (x & 0xffff) << 16 | (long) (y & 0xffff);
    }

    /** Records an object with effects placed while the scene is built. */
    static void applyObject(WorldView2 view, int plane, int x, int y, NamedObject definition, int rotation, byte guard) {
        view.trackedObjects.put(tileKey(plane, x, y), definition);
    }

    /** Records a tracked object added at run time. */
    static void onObjectAdded(WorldView2 view, int plane, int x, int y, NamedObject definition, int rotation, byte guard) {
        view.trackedObjects.put(tileKey(plane, x, y), definition);
    }

    /** Forgets the object that was at the tile, if it was that one. */
    static void onObjectRemoved(WorldView2 view, int plane, int x, int y, NamedObject definition, int rotation, int guard) {
        Long key = tileKey(plane, x, y);
        if (view.trackedObjects.get(key) == definition) {
            view.trackedObjects.remove(key);
        }
    }

    /** Tells the client's listeners that a new npc has been added to this view. */
    void addNpc(Npc npc, int guard) {
        WidgetState.clientRef.getCallbacks().postDeferred(new net.runelite.api.events.NpcSpawned(npc));
    }
}
