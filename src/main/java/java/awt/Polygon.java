/*
 * An integer polygon in parallel x and y arrays whose first npoints entries are its vertices, with
 * any spare capacity after them. addPoint grows both arrays and drops the cached bounds, which
 * getBounds rebuilds on demand. Containment uses the even-odd crossing test; the rectangle tests
 * combine it with vertex checks and clipping each edge against the rectangle's interior. The path
 * iterator walks the vertices as one move, then lines, then a close.
 */
package java.awt;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Arrays;

public class Polygon implements Shape, Serializable {
    private static final long serialVersionUID = -6460061437900069969L;

    public int npoints;
    public int[] xpoints;
    public int[] ypoints;
    /**
     * Cached bounding box, null when stale; only getBounds fills it and only addPoint clears it,
     * so edits made straight to the public arrays leave it unchanged.
     */
    protected Rectangle bounds;

    public Polygon() {
        xpoints = new int[4];
        ypoints = new int[4];
    }

    public Polygon(int[] xpoints, int[] ypoints, int npoints) {
        if (npoints > xpoints.length || npoints > ypoints.length) {
            throw new IndexOutOfBoundsException("npoints > xpoints.length || npoints > ypoints.length");
        }
        if (npoints < 0) throw new NegativeArraySizeException("npoints < 0");
        this.npoints = npoints;
        // Only the first npoints entries of each input are copied, so the polygon does not share
        // the caller's arrays.
        this.xpoints = Arrays.copyOf(xpoints, npoints);
        this.ypoints = Arrays.copyOf(ypoints, npoints);
    }

    public void addPoint(int x, int y) {
        if (npoints >= xpoints.length || npoints >= ypoints.length) {
            // Doubling keeps appends cheap on average; from a length of zero it jumps to 4, so
            // arrays from Polygon(x, y, 0) can still grow.
            int len = Math.max(npoints * 2, 4);
            xpoints = Arrays.copyOf(xpoints, len);
            ypoints = Arrays.copyOf(ypoints, len);
        }
        xpoints[npoints] = x;
        ypoints[npoints] = y;
        npoints++;
        // A new vertex can move the box, so the cache must be rebuilt.
        bounds = null;
    }

    @Override
    public Rectangle getBounds() {
        // No vertices give an empty Rectangle instead of one built from the MAX and MIN sentinels.
        if (npoints == 0) return new Rectangle();
        if (bounds == null) {
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
            for (int i = 0; i < npoints; i++) {
                minX = Math.min(minX, xpoints[i]);
                maxX = Math.max(maxX, xpoints[i]);
                minY = Math.min(minY, ypoints[i]);
                maxY = Math.max(maxY, ypoints[i]);
            }
            // Width and height are the spans between extremes: vertices (1,5), (4,2), (3,7) give x
            // 1, y 2, width 3, height 5.
            bounds = new Rectangle(minX, minY, maxX - minX, maxY - minY);
        }
        return bounds.getBounds();
    }

    @Override
    public Rectangle2D getBounds2D() {
        // The int bounds serve as the Rectangle2D ones, since all vertices are ints.
        return getBounds();
    }

    public boolean contains(int x, int y) {
        return contains((double) x, (double) y);
    }

    /**
     * Even-odd rule: a ray to the right of the point crosses the outline an odd number of times.
     */
    @Override
    public boolean contains(double x, double y) {
        // Fewer than three vertices enclose no area, and points outside the box are rejected
        // before the edge loop.
        if (npoints <= 2 || !getBounds().contains(x, y)) return false;
        boolean inside = false;
        // j trails i by one, so the first pair is the closing edge from the last vertex back to
        // the first.
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            double xi = xpoints[i], yi = ypoints[i];
            double xj = xpoints[j], yj = ypoints[j];
            // An edge counts only when one end is strictly above y and the other is not, so a
            // vertex on the ray is counted once and yj - yi is never zero; then x must lie left of
            // the crossing. For the square (0,0), (4,0), (4,4), (0,4) and point (2,2), only the
            // edges at x 4 and x 0 straddle; 2 < 4 toggles, 2 < 0 does not, so it is inside.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        // All four corners inside is not enough on its own, because a notch can cut between them;
        // the edge test also rejects any edge passing through the rectangle's interior.
        return contains(x, y) && contains(x + w, y) && contains(x, y + h) && contains(x + w, y + h)
                && !edgeCrossesInterior(x, y, w, h);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        // An empty polygon or a rectangle missing the box cannot intersect.
        if (npoints <= 0 || !getBounds().intersects(x, y, w, h)) return false;
        for (int i = 0; i < npoints; i++) {
            // A vertex inside the half-open range [x, x + w) by [y, y + h) settles it at once.
            if (xpoints[i] >= x && xpoints[i] < x + w && ypoints[i] >= y && ypoints[i] < y + h) return true;
        }
        // Otherwise an edge through the interior or a rectangle corner inside the polygon counts,
        // the latter covering a rectangle lying wholly inside.
        return edgeCrossesInterior(x, y, w, h)
                || contains(x, y) || contains(x + w, y) || contains(x, y + h) || contains(x + w, y + h);
    }

    /**
     * Clips each edge, as t from 0 at vertex j to 1 at vertex i, to the slab between x and x + w
     * and then to the one between y and y + h; the edge enters the open interior when a stretch of
     * positive length survives.
     */
    private boolean edgeCrossesInterior(double x, double y, double w, double h) {
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            double x0 = xpoints[j], y0 = ypoints[j];
            double dx = (double) xpoints[i] - x0, dy = (double) ypoints[i] - y0;
            double t0 = 0, t1 = 1;
            if (dx == 0) {
                // A vertical edge on a side or outside the slab cannot enter the interior;
                // otherwise its t range stays whole on this axis.
                if (x0 <= x || x0 >= x + w) continue;
            } else {
                // a and b are where the edge reaches the two sides; min and max order them
                // whatever the edge's direction.
                double a = (x - x0) / dx, b = (x + w - x0) / dx;
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
            }
            if (dy == 0) {
                if (y0 <= y || y0 >= y + h) continue;
            } else {
                double a = (y - y0) / dy, b = (y + h - y0) / dy;
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
            }
            // For the edge (-2, 2) to (6, 2) against x 0..4, y 0..4: a 0.25, b 0.75, dy is 0 and y
            // 2 lies strictly inside, so t0 0.25 < t1 0.75 and it crosses.
            if (t0 < t1) return true;
        }
        return false;
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new PathIterator() {
            int index;

            // Even-odd matches the rule contains uses.
            @Override public int getWindingRule() { return WIND_EVEN_ODD; }

            // Yields npoints + 1 segments: indexes 0 to npoints - 1 are vertices and index npoints
            // is the close.
            @Override public boolean isDone() { return index > npoints; }

            @Override public void next() { index++; }

            @Override
            public int currentSegment(double[] coords) {
                // A triangle gives MOVETO, LINETO, LINETO, then SEG_CLOSE at index 3; an empty
                // polygon gives only SEG_CLOSE.
                if (index >= npoints) return SEG_CLOSE;
                coords[0] = xpoints[index];
                coords[1] = ypoints[index];
                // The transform, when given, maps the single point in place.
                if (at != null) at.transform(coords, 0, coords, 0, 1);
                return index == 0 ? SEG_MOVETO : SEG_LINETO;
            }

            @Override
            public int currentSegment(float[] coords) {
                // Works in doubles and narrows, so both overloads report the same segments.
                double[] d = new double[2];
                int type = currentSegment(d);
                coords[0] = (float) d[0];
                coords[1] = (float) d[1];
                return type;
            }
        };
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        // Straight edges need no flattening, so flatness is ignored.
        return getPathIterator(at);
    }
}
