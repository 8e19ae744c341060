package unnamed;

import java.util.Comparator;

/**
 * Orders Node2 entries by their world. Also the static home of the model archive and of the
 * point-in-triangle test.
 */
public class GeometryTests implements Comparator {
    static GameContext modelArchive;

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((Node2) first).id * 556013429, ((Node2) second).id * 556013429);
    }

    // True when (x, y) lies inside or on the edge of the triangle, whatever its winding.
    static boolean pointInTriangle(int x, int y, int x0, int y0, int x1, int y1, int x2, int y2, int guard) {
        long d0 = (long) (x1 - x0) * (y - y0) - (long) (y1 - y0) * (x - x0);
        long d1 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
        long d2 = (long) (x0 - x2) * (y - y2) - (long) (y0 - y2) * (x - x2);
        boolean negative = d0 < 0 || d1 < 0 || d2 < 0;
        boolean positive = d0 > 0 || d1 > 0 || d2 > 0;
        return !(negative && positive);
    }
}
