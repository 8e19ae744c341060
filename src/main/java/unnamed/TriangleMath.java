package unnamed;

/**
 * Static home of a point-in-triangle test.
 */
public class TriangleMath {

    static boolean pointInTriangle(int x, int y, int x0, int y0, int x1, int y1, int x2, int y2, int guard) {
        return GeometryTests.pointInTriangle(x, y, x0, y0, x1, y1, x2, y2, guard);
    }
}
