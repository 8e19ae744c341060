package unnamed;

/**
 * Ground height under a camera focus position.
 */
public class HeightQuery {

    HeightQuery() {
    }

    static int getTotalCount(WorldView2 view, int x, int y, int plane, short guard) {
        return WorldView2.resolveRegion(view, x, y, plane, guard);
    }
}
