package unnamed;

/**
 * Ground height of a world view at a fine position.
 */
public class Terrain {

    Terrain() {
    }

    static int lookupRegion(WorldView2 view, int x, int y, int plane, int guard) {
        return WorldView2.resolveRegion(view, x, y, plane, guard);
    }
}
