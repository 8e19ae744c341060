/*
 * Builds a path as parallel arrays of segment type codes and coordinates, which moveTo, lineTo,
 * quadTo, curveTo and closePath append to. Each point appended also widens a running bounding box.
 * The box answers getBounds, getBounds2D and intersects, and lets contains reject a point quickly
 * before it walks the segments casting a horizontal ray. Iter reads the same arrays through a
 * segment index and a coordinate offset that advance together. Float and Double only choose the
 * winding rule, and both store doubles.
 */
package java.awt.geom;

import java.awt.Rectangle;
import java.awt.Shape;

public abstract class Path2D implements Shape, Cloneable {
    public static final int WIND_NON_ZERO = 1;

    public static final int WIND_EVEN_ODD = 0;

    /**
     * Parallel growable buffers: segTypes holds one code per segment (0 move, 1 line, 2 quad, 3
     * cubic, 4 close) and segCoords holds the x,y pairs in order. numSegs and numCoords count the
     * used prefix, and entries past them are stale.
     */
    byte[] segTypes = new byte[8];
    double[] segCoords = new double[16];
    int numSegs = 0;
    int numCoords = 0;

    private int windingRule;
    /**
     * The bounds start at infinities, and empty marks that no point has been added yet. grow
     * replaces all four bounds on the first point.
     */
    private double minX = java.lang.Double.POSITIVE_INFINITY;
    private double minY = java.lang.Double.POSITIVE_INFINITY;
    private double maxX = java.lang.Double.NEGATIVE_INFINITY;
    private double maxY = java.lang.Double.NEGATIVE_INFINITY;

    private boolean empty = true;

    Path2D(int rule) {
        windingRule = rule;
    }

    /**
     * Widens the box to include (x, y). Control points are passed in too, so the box can be larger
     * than the drawn curve.
     */
    private void grow(double x, double y) {
        if (empty) {
            maxX = minX = x;
            maxY = minY = y;
            empty = false;
            return;
        }
        if (x < minX) {
            minX = x;
        }
        if (x > maxX) {
            maxX = x;
        }
        if (y < minY) {
            minY = y;
        }
        if (y > maxY) {
            maxY = y;
        }
    }

    /**
     * Grows to double the length, or to exactly the needed size if that is larger. With 8 slots
     * all used, adding 1 gives 16. Only the used prefix is copied.
     */
    private void ensureSegCapacity(int newSegs) {
        if (numSegs+newSegs > segTypes.length) {
            byte[] newSegTypes = new byte[Math.max(segTypes.length*2, numSegs+newSegs)];
            System.arraycopy(segTypes, 0, newSegTypes, 0, numSegs);
            segTypes = newSegTypes;
        }
    }

    private void ensureCoordCapacity(int newCoords) {
        if (numCoords+newCoords > segCoords.length) {
            double[] newSegCoords = new double[Math.max(segCoords.length*2, numCoords+newCoords)];
            System.arraycopy(segCoords, 0, newSegCoords, 0, numCoords);
            segCoords = newSegCoords;
        }
    }

    /**
     * The arrays keep their current length. Only the counters and bounds return to their starting
     * state, so later appends overwrite the old data.
     */
    public final void reset() {
        numCoords = numSegs = 0;
        empty = true;
        minX = minY = java.lang.Double.POSITIVE_INFINITY;
        maxX = maxY = java.lang.Double.NEGATIVE_INFINITY;
    }

    /**
     * A close adds a type code but no coordinates.
     */
    public final void closePath() {
        ensureSegCapacity(1);

        segTypes[numSegs++] = 4;
    }

    public final void moveTo(double x, double y) {
        ensureSegCapacity(1);
        ensureCoordCapacity(2);

        segTypes[numSegs++] = 0;
        segCoords[numCoords++] = x;
        segCoords[numCoords++] = y;
        grow(x, y);
    }

    public final void lineTo(double x, double y) {
        ensureSegCapacity(1);
        ensureCoordCapacity(2);

        segTypes[numSegs++] = 1;
        segCoords[numCoords++] = x;
        segCoords[numCoords++] = y;
        grow(x, y);
    }

    public final void quadTo(double x1, double y1, double x2, double y2) {
        ensureSegCapacity(1);
        ensureCoordCapacity(4);

        segTypes[numSegs++] = 2;
        segCoords[numCoords++] = x1;
        segCoords[numCoords++] = y1;
        segCoords[numCoords++] = x2;
        segCoords[numCoords++] = y2;
        grow(x1, y1);
        grow(x2, y2);
    }

    public final void curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
        ensureSegCapacity(1);
        ensureCoordCapacity(6);

        segTypes[numSegs++] = 3;
        segCoords[numCoords++] = x1;
        segCoords[numCoords++] = y1;
        segCoords[numCoords++] = x2;
        segCoords[numCoords++] = y2;
        segCoords[numCoords++] = x3;
        segCoords[numCoords++] = y3;
        grow(x1, y1);
        grow(x2, y2);
        grow(x3, y3);
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies the counters, bounds and rule. The two arrays are then cloned so
            // that appending to the copy cannot write into the original's buffers.
            Path2D pathClone = (Path2D)super.clone();
            pathClone.segTypes = segTypes.clone();
            pathClone.segCoords = segCoords.clone();
            return pathClone;
        } catch (CloneNotSupportedException cnse) {
            throw new InternalError(cnse);
        }
    }

    public final int getWindingRule() {
        return windingRule;
    }

    public final void setWindingRule(int rule) {
        windingRule = rule;
    }

    @Override
    public Rectangle2D getBounds2D() {
        if (empty) {
            return new Rectangle2D.Double();
        }
        return new Rectangle2D.Double(minX, minY, maxX-minX, maxY-minY);
    }

    @Override
    public Rectangle getBounds() {
        if (empty) {
            return new Rectangle();
        }
        // Snaps outward to whole numbers: minX 1.5 and maxX 3.2 give x 1 and width 4 - 1 = 3.
        return new Rectangle((int) Math.floor(minX),
                         (int) Math.floor(minY),
                         (int) Math.ceil(maxX) - (int) Math.floor(minX),
                         (int) Math.ceil(maxY) - (int) Math.floor(minY));
    }

    /**
     * Tests whether a ray from (x, y) toward increasing x crosses the segment (x0, y0)-(x1, y1).
     * The first test keeps only segments whose ends lie on different sides of y, and an end with
     * y0 == y counts as below, so a vertex shared by two spanning edges is counted once. It also
     * rules out y1 == y0, so the division never divides by zero. For (0,0)-(0,10) and point
     * (-1,5), the edge's x at y 5 is 0, and -1 < 0 means it crosses.
     */
    static private boolean crosses(double x, double y, double x0, double y0, double x1, double y1) {
        if (y0 > y == y1 > y) {
            return false;
        }
        return x < (y-y0)*(x1-x0)/(y1-y0) + x0;
    }

    /**
     * Signs a crossing +1 when y increases along the edge and -1 otherwise. crosses never accepts
     * equal y values.
     */
    private static int direction(double ya, double yb) {
        return yb > ya ? 1 : -1;
    }

    // Ray test under the path's winding rule; curves are approximated by the chord to their end point.
    @Override
    public boolean contains(double x, double y) {
        // A point outside the box of all stored points, control points included, cannot be inside.
        if (empty || x < minX || x > maxX || y < minY || y > maxY) {
            return false;
        }
        boolean started = false;
        int crossed = 0;
        // (x0, y0) is the start of the current subpath, (x1, y1) the current point
        double x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        double nextX, nextY;
        int numCoord = 0;
        // Each segment is reduced to a line from the current point to its end point. For quads and
        // cubics only the last pair is read, while numCoord still skips past all of their
        // coordinates.
        for (int i = 0, n = numSegs; i < n; i++) {
            switch (segTypes[i]) {
            case 0:
                // A new move implicitly closes the previous subpath with an edge back to its
                // start, unless the subpath already ends there.
                if (started && (x1 != x0 || y1 != y0)) {
                    if (crosses(x, y, x1, y1, x0, y0)) {
                        crossed += direction(y1, y0);
                    }
                }
                x1 = x0 = segCoords[numCoord];
                y1 = y0 = segCoords[numCoord + 1];
                numCoord += 2;
                started = true;
                break;
            case 2:
                nextX = segCoords[numCoord + 2];
                nextY = segCoords[numCoord + 3];
                numCoord += 4;
                if (crosses(x, y, x1, y1, nextX, nextY)) {
                    crossed += direction(y1, nextY);
                }
                x1 = nextX;
                y1 = nextY;
                break;
            case 1:
                nextX = segCoords[numCoord];
                nextY = segCoords[numCoord + 1];
                numCoord += 2;
                if (crosses(x, y, x1, y1, nextX, nextY)) {
                    crossed += direction(y1, nextY);
                }
                x1 = nextX;
                y1 = nextY;
                break;
            case 3:
                nextX = segCoords[numCoord + 4];
                nextY = segCoords[numCoord + 5];
                numCoord += 6;
                if (crosses(x, y, x1, y1, nextX, nextY)) {
                    crossed += direction(y1, nextY);
                }
                x1 = nextX;
                y1 = nextY;
                break;
            case 4:
                if (started && (x1 != x0 || y1 != y0)) {
                    if (crosses(x, y, x1, y1, x0, y0)) {
                        crossed += direction(y1, y0);
                    }
                }
                // After a close, the current point returns to the subpath start.
                x1 = x0;
                y1 = y0;
                break;
            }
        }
        // If the loop ends without a close, the last subpath is closed the same way.
        if (started && (x1 != x0 || y1 != y0)) {
            if (crosses(x, y, x1, y1, x0, y0)) {
                crossed += direction(y1, y0);
            }
        }
        // Even-odd takes the parity of the signed sum, which equals the parity of the crossing
        // count because each step is plus or minus 1. Any other rule value is treated as non-zero:
        // the point is inside when the windings do not cancel.
        return windingRule == WIND_EVEN_ODD ? (crossed & 1) != 0 : crossed != 0;
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        // Checks just the four corners, and returns true only when each of them lies inside.
        if (!contains(x, y)) {
            return false;
        }
        if (!contains(x + w, y)) {
            return false;
        }
        if (!contains(x, y + h)) {
            return false;
        }
        return contains(x + w, y + h);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        // Compares against the path's bounding box, so any rectangle overlapping the box counts,
        // even one that misses the path itself.
        return getBounds2D().intersects(x, y, w, h);
    }

    @Override
    public PathIterator getPathIterator(final AffineTransform at) {
        return new Iter(this, at);
    }

    /**
     * Curves are handed out as curves, not flattened into lines.
     */
    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        // flatness is not read, so the result matches the one-argument form.
        return new Iter(this, at);
    }

    /**
     * Reads the owning path's arrays directly rather than a copy. isDone compares against the live
     * numSegs, so segments appended during iteration are seen.
     */
    private static final class Iter implements PathIterator {
        private int seg;
        private int coord;

        private final Path2D path;
        private final AffineTransform at;

        Iter(Path2D path, AffineTransform at) {
            this.seg = 0;
            this.coord = 0;
            this.path = path;
            this.at = at;
        }

        @Override
        public int getWindingRule() {
            return path.getWindingRule();
        }

        /**
         * Coordinates per segment: 2 for move and line, 4 for quad, 6 for cubic, and 0 for close
         * or any other code.
         */
        private static int sizeOf(int segType) {
            switch (segType) {
            case 0:
            case 1:
                return 2;
            case 3:
                return 6;
            case 2:
                return 4;
            }
            return 0;
        }

        @Override
        public boolean isDone() {
            return seg >= path.numSegs;
        }

        @Override
        public void next() {
            if (isDone()) {
                return;
            }
            int type = path.segTypes[seg];
            // coord advances by the size of the segment being left, so it stays on the first
            // coordinate of segment seg.
            coord += sizeOf(type);
            seg++;
        }

        @Override
        public int currentSegment(double coords[]) {
            int type = path.segTypes[seg];
            int size = sizeOf(type);
            // Fills only the first size entries of coords, so the caller's array must hold as many
            // as the segment needs, six for a cubic. The transform maps size/2 points in place and
            // is skipped for a close.
            System.arraycopy(path.segCoords, coord, coords, 0, size);
            if (at != null && size > 0) {
                at.transform(coords, 0, coords, 0, size / 2);
            }
            return type;
        }

        @Override
        public int currentSegment(float[] coords) {
            int type = path.segTypes[seg];
            int size = sizeOf(type);
            for (int i = 0; i < size; i++) {
                // Coordinates are narrowed from double to float before the transform is applied.
                coords[i] = (float)path.segCoords[coord+i];
            }
            if (at != null && size > 0) {
                at.transform(coords, 0, coords, 0, size / 2);
            }
            return type;
        }
    }

    /**
     * Float and Double differ only in name: both keep the inherited double arrays and default to
     * the non-zero rule.
     */
    public static class Float extends Path2D {
        public Float(int rule) { super(rule); }

        public Float() {
            super(WIND_NON_ZERO);
        }
    }

    public static class Double extends Path2D {
        public Double(int rule) { super(rule); }

        public Double() {
            super(WIND_NON_ZERO);
        }
    }
}
