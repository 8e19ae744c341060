/*
 * Precomputes 16 entries, one for each index, from the values returned by ModeOption.lookupTable
 * and EntryCache.lookup: an offset point, four corner points placed around it, two extents and
 * three axis-aligned boxes, all scaled down by an arithmetic shift right of 16. The constructor
 * fills every array in one pass, and the shown accessors only read them afterwards. Offset and
 * extent accessors mask the index with & 15, so any int picks one of the 16 entries. Corner
 * accessors index the arrays directly and need index 0..15 and corner 0..3.
 */
package unnamed;

import java.lang.reflect.Array;

/**
 * halfWidth and halfHeight are inherited, and the constructor reads them only after super has
 * received all six arguments.
 */
public class BoundsTable extends ImageBounds {
    /**
     * For each index, boundsA encloses all four corners, boundsB encloses corners 2 and 3 plus the
     * two mid points, and boundsC encloses corners 0 and 1 plus the mid points. Each Rect is built
     * from min x, min y, x span and y span.
     */
    final Rect[] boundsA;
    final Rect[] boundsB;
    final Rect[] boundsC;
    /**
     * Absolute values of the halfHeight terms, taken before the shift, so a product of -131072
     * stores 2.
     */
    final int[] extentX;
    final int[] extentY;
    final int[] offsetX2;
    final int[] offsetY2;
    /**
     * Sixteen rows of four corner points; corner 0 mirrors corner 2 and corner 1 mirrors corner 3
     * through the offset point.
     */
    final int[][] xCoords;
    final int[][] yCoords;

    /**
     * Supplies fixed values for the two trailing arguments and otherwise behaves like the
     * package-private constructor.
     */
    public BoundsTable(int width, int height, int offsetX, int offsetY) {
        this(width, height, offsetX, offsetY, 2359552, 0);
    }

    BoundsTable(int width, int height, int offsetX, int offsetY, int reserved, int reserved2) {
        super(width, height, offsetX, offsetY, reserved, reserved2);
        this.xCoords = (int[][]) Array.newInstance(Integer.TYPE, new int[]{16, 4});
        this.yCoords = (int[][]) Array.newInstance(Integer.TYPE, new int[]{16, 4});
        this.offsetX2 = new int[16];
        this.offsetY2 = new int[16];
        this.extentX = new int[16];
        this.extentY = new int[16];
        this.boundsA = new Rect[16];
        this.boundsB = new Rect[16];
        this.boundsC = new Rect[16];
        for (int index = 0; index < 16; index++) {
            // Samples the two tables at index * 128, giving inputs 0, 128, ..., 1920.
            int angle = index * 128;
            int sin = ModeOption.lookupTable(angle, 658952987);
            int cos = EntryCache.lookup(angle, 2041578367);
            // The negation comes after the shift, and the shift rounds toward negative infinity.
            // An inner value of -65537 shifts to -2 and stores 2, whereas shifting 65537 would
            // give 1.
            this.offsetX2[index] = -(((sin * offsetX) - (offsetY * cos)) >> 16);
            this.offsetY2[index] = ((offsetY * sin) + (offsetX * cos)) >> 16;
            // All products are int and wrap modulo 2^32 before any shift. dx1 and dy1 differ from
            // dx0 and dy0 only in the sign of the halfHeight term, which yields the second pair of
            // opposite corners.
            int dx0 = (this.halfWidth * 470926821 * sin) - (this.halfHeight * -739575803 * cos);
            int dy0 = (this.halfHeight * -739575803 * sin) + (this.halfWidth * 470926821 * cos);
            int dx1 = (this.halfWidth * 470926821 * sin) + (this.halfHeight * -739575803 * cos);
            int dy1 = (this.halfHeight * -739575803 * sin) - (this.halfWidth * 470926821 * cos);
            this.xCoords[index] = new int[4];
            this.yCoords[index] = new int[4];
            // Each corner pair adds and subtracts the same shifted term, so corners 0 and 2 are
            // exactly symmetric about the offset point, as are corners 1 and 3.
            this.xCoords[index][0] = this.offsetX2[index] - (dx0 >> 16);
            this.yCoords[index][0] = this.offsetY2[index] + (dy0 >> 16);
            this.xCoords[index][1] = this.offsetX2[index] + (dx1 >> 16);
            this.yCoords[index][1] = this.offsetY2[index] + (dy1 >> 16);
            this.xCoords[index][2] = this.offsetX2[index] + (dx0 >> 16);
            this.yCoords[index][2] = this.offsetY2[index] - (dy0 >> 16);
            this.xCoords[index][3] = this.offsetX2[index] - (dx1 >> 16);
            this.yCoords[index][3] = this.offsetY2[index] - (dy1 >> 16);
            // midX0..midY1 are two points built from halfWidth alone, mirrored through the offset.
            // They split the shape into the halves bounded by boundsB and boundsC.
            int midDx = (this.halfWidth * 470926821 * sin) >> 16;
            int midDy = (this.halfWidth * 470926821 * cos) >> 16;
            int midX0 = this.offsetX2[index] - midDx;
            int midY0 = this.offsetY2[index] + midDy;
            int midX1 = this.offsetX2[index] + midDx;
            int midY1 = this.offsetY2[index] - midDy;
            this.extentX[index] = Math.abs(cos * (this.halfHeight * -739575803)) >> 16;
            this.extentY[index] = Math.abs(this.halfHeight * -739575803 * sin) >> 16;
            // For x values 3, -5, 7 and 1 this gives min -5 and max 7, so boundsA starts at -5
            // with width 12.
            int min = Math.min(this.xCoords[index][0], Math.min(this.xCoords[index][1], Math.min(this.xCoords[index][2], this.xCoords[index][3])));
            int max = Math.max(this.xCoords[index][0], Math.max(this.xCoords[index][1], Math.max(this.xCoords[index][2], this.xCoords[index][3])));
            int min2 = Math.min(this.yCoords[index][0], Math.min(this.yCoords[index][1], Math.min(this.yCoords[index][2], this.yCoords[index][3])));
            int max2 = Math.max(this.yCoords[index][0], Math.max(this.yCoords[index][1], Math.max(this.yCoords[index][2], this.yCoords[index][3])));
            this.boundsA[index] = new Rect(min, min2, max - min, max2 - min2);
            // Unlike boundsA, these boxes take their extremes from two corners and both mid
            // points.
            int min3 = Math.min(this.xCoords[index][2], Math.min(this.xCoords[index][3], Math.min(midX1, midX0)));
            int max3 = Math.max(this.xCoords[index][2], Math.max(this.xCoords[index][3], Math.max(midX1, midX0)));
            int min4 = Math.min(this.yCoords[index][2], Math.min(this.yCoords[index][3], Math.min(midY1, midY0)));
            int max4 = Math.max(this.yCoords[index][2], Math.max(this.yCoords[index][3], Math.max(midY1, midY0)));
            this.boundsB[index] = new Rect(min3, min4, max3 - min3, max4 - min4);
            int min5 = Math.min(this.xCoords[index][0], Math.min(this.xCoords[index][1], Math.min(midX0, midX1)));
            int max5 = Math.max(this.xCoords[index][0], Math.max(this.xCoords[index][1], Math.max(midX0, midX1)));
            int min6 = Math.min(this.yCoords[index][0], Math.min(this.yCoords[index][1], Math.min(midY0, midY1)));
            int max6 = Math.max(this.yCoords[index][0], Math.max(this.yCoords[index][1], Math.max(midY0, midY1)));
            this.boundsC[index] = new Rect(min5, min6, max5 - min5, max6 - min6);
        }
    }

    /**
     * Not masked: index must be 0..15 and corner 0..3, or the array access throws.
     */
    int xCoordFor(int index, int corner) {
        return this.xCoords[index][corner];
    }

    /**
     * The & 15 mask keeps any index in range: 17 reads entry 1 and -1 reads entry 15.
     */
    int offsetXOf(int index) {
        return this.offsetX2[index & 15];
    }

    /**
     * yCoordOf, yCoordFor and yCoordAt all read the same cell, as do xCoordFor, xCoordAt and
     * xCoordLookup.
     */
    int yCoordOf(int index, int corner) {
        return this.yCoords[index][corner];
    }

    int yCoordFor(int index, int corner) {
        return this.yCoords[index][corner];
    }

    int offsetYOf(int index) {
        return this.offsetY2[index & 15];
    }

    /**
     * Masked read. Any RuntimeException is handed to MapRegion3.wrapException with tag we.ai(),
     * and the returned value is thrown.
     */
    int extentXAt(int index, int guard) {
        try {
            return this.extentX[index & 15];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ai()");
        }
    }

    int offsetYAt(int index, int guard) {
        try {
            return this.offsetY2[index & 15];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ag()");
        }
    }

    /**
     * Unmasked, so index 16 or corner 4 throws ArrayIndexOutOfBoundsException, which is caught
     * here and wrapped with tag we.ao().
     */
    int yCoordAt(int index, int corner, int guard) {
        try {
            return this.yCoords[index][corner];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ao()");
        }
    }

    int xCoordAt(int index, int corner) {
        return this.xCoords[index][corner];
    }

    int offsetXFor(int index) {
        return this.offsetX2[index & 15];
    }

    /**
     * Same unmasked read as xCoordAt, with failures wrapped under tag we.ax().
     */
    int xCoordLookup(int index, int corner, int guard) {
        try {
            return this.xCoords[index][corner];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ax()");
        }
    }

    int offsetXOfIndex(int index) {
        return this.offsetX2[index & 15];
    }

    static int offsetXLookup(BoundsTable bounds, int index, int guard) {
        return bounds.offsetX2[index & 15];
    }

    public static void resetTarget(MouseState mouseState) {
        if (mouseState == null) {
            mouseState.refresh();
        }
        mouseState.target = null;
    }

    /**
     * Static masked read of offsetX2, with runtime failures wrapped under tag we.ai().
     */
    public static int offsetX(BoundsTable boundsTable, int index, int guard) {
        if (boundsTable == null) {
            boundsTable.extentXAt(index, index);
        }
        try {
            return boundsTable.offsetX2[index & 15];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ai()");
        }
    }

    /**
     * Static masked read of offsetY2 with no exception wrapping.
     */
    public static int offsetYLookup(BoundsTable boundsTable, int index) {
        return boundsTable.offsetY2[index & 15];
    }
}
