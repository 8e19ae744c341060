package unnamed;

/**
 * Static home of the tile level rule the scene builder uses.
 */
public class RestQuery {

    /**
     * The level a tile of the given plane is drawn on: one lower under a bridge (bit 2 of the
     * plane 1 setting of that tile), never below 0.
     */
    static int adjustLevel(WorldView2 scene, int plane, int x, int y, int guard) {
        if (plane > 0 && (scene.tileSettings[1][x][y] & 2) == 2) {
            return plane - 1;
        }
        return plane;
    }
}
