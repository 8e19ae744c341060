package unnamed;

/**
 * Lookups of one tile of a scene graph.
 */
public class TileQuery {
    /**
     * The wall on a tile, or null.
     */
    static WallObject lookup(Camera scene, int plane, int x, int y) {
        return scene.getTileInfo(plane, x, y);
    }

    static WallObject getWall(Camera scene, int plane, int x, int y) {
        return scene.getTileInfo(plane, x, y);
    }

    /**
     * Ends any tile pick under the pointer (as when the pointer leaves the viewport): picking
     * off, the pick stack empty. Called when the title screen is shown.
     */
    static void resetQuery(byte guard) {
        Scene.active = false;
        Scene.stackIndex = 0;
    }
}
