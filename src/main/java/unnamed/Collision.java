package unnamed;

/**
 * Scene helpers for bridges: below the top plane, a tile whose level-1 flags have the 2 bit set
 * takes its heights from the plane above.
 */
public class Collision {

    Collision() {
    }

    static boolean usesUpperLevel(WorldView2 view, int plane, int x, int y, int guard) {
        return plane < 3 && (view.tileFlags[1][x][y] & 2) == 2;
    }

    static boolean usesUpperPlane(WorldView2 view, int plane, int x, int y, int guard) {
        return usesUpperLevel(view, plane, x, y, guard);
    }

    /** A new, empty builder for a model read from JSON (see ModelBuilder.populate). */
    static ModelBuilder createModelBuilder(int guard) {
        return new ModelBuilder();
    }
}
