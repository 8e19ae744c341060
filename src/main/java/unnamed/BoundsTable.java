package unnamed;

import java.lang.reflect.Array;

/**
 * Precomputes 16 entries of corner points, offsets and bounding rectangles from the sizes given to
 * the constructor. Each entry is then read by index.
 */
public class BoundsTable extends ImageBounds {
    final Rect[] boundsA;
    final Rect[] boundsB;
    final Rect[] boundsC;
    final int[] extentX;
    final int[] extentY;
    final int[] offsetX2;
    final int[] offsetY2;
    final int[][] xCoords;
    final int[][] yCoords;

    /**
     * Supplies fixed defaults for the last two constructor arguments.
     */
    public BoundsTable(int i, int i2, int i3, int i4) {
        this(i, i2, i3, i4, 2359552, 0);
    }

    BoundsTable(int i, int i2, int i3, int i4, int i5, int i6) {
        super(i, i2, i3, i4, i5, i6);
        this.xCoords = (int[][]) Array.newInstance(Integer.TYPE, new int[]{16, 4});
        this.yCoords = (int[][]) Array.newInstance(Integer.TYPE, new int[]{16, 4});
        this.offsetX2 = new int[16];
        this.offsetY2 = new int[16];
        this.extentX = new int[16];
        this.extentY = new int[16];
        this.boundsA = new Rect[16];
        this.boundsB = new Rect[16];
        this.boundsC = new Rect[16];
        for (int i7 = 0; i7 < 16; i7++) {
            // Samples the two tables at i7 * 128, giving inputs 0, 128, ..., 1920.
            int i8 = i7 * 128;
            int lookupTable = ModeOption.lookupTable(i8, 658952987);
            int lookup = EntryCache.lookup(i8, 2041578367);
            // Products are shifted right by 16, so the table values act as fixed-point numbers
            // with 16 fractional bits.
            this.offsetX2[i7] = -(((lookupTable * i3) - (i4 * lookup)) >> 16);
            this.offsetY2[i7] = ((i4 * lookupTable) + (i3 * lookup)) >> 16;
            int i9 = (this.halfWidth * 470926821 * lookupTable) - (this.halfHeight * -739575803 * lookup);
            int i10 = (this.halfHeight * -739575803 * lookupTable) + (this.halfWidth * 470926821 * lookup);
            int i11 = (this.halfWidth * 470926821 * lookupTable) + (this.halfHeight * -739575803 * lookup);
            int i12 = (this.halfHeight * -739575803 * lookupTable) - (this.halfWidth * 470926821 * lookup);
            this.xCoords[i7] = new int[4];
            this.yCoords[i7] = new int[4];
            // The four corners surround the entry's offset point. Corner 2 mirrors corner 0
            // through that point, and corner 3 mirrors corner 1.
            this.xCoords[i7][0] = this.offsetX2[i7] - (i9 >> 16);
            this.yCoords[i7][0] = this.offsetY2[i7] + (i10 >> 16);
            this.xCoords[i7][1] = this.offsetX2[i7] + (i11 >> 16);
            this.yCoords[i7][1] = this.offsetY2[i7] + (i12 >> 16);
            this.xCoords[i7][2] = this.offsetX2[i7] + (i9 >> 16);
            this.yCoords[i7][2] = this.offsetY2[i7] - (i10 >> 16);
            this.xCoords[i7][3] = this.offsetX2[i7] - (i11 >> 16);
            this.yCoords[i7][3] = this.offsetY2[i7] - (i12 >> 16);
            // i15..i18 are two points built from halfWidth alone, mirrored through the offset.
            // They split the shape into the halves bounded by boundsB and boundsC.
            int i13 = (this.halfWidth * 470926821 * lookupTable) >> 16;
            int i14 = (this.halfWidth * 470926821 * lookup) >> 16;
            int i15 = this.offsetX2[i7] - i13;
            int i16 = this.offsetY2[i7] + i14;
            int i17 = this.offsetX2[i7] + i13;
            int i18 = this.offsetY2[i7] - i14;
            this.extentX[i7] = Math.abs(lookup * (this.halfHeight * -739575803)) >> 16;
            this.extentY[i7] = Math.abs(this.halfHeight * -739575803 * lookupTable) >> 16;
            int min = Math.min(this.xCoords[i7][0], Math.min(this.xCoords[i7][1], Math.min(this.xCoords[i7][2], this.xCoords[i7][3])));
            int max = Math.max(this.xCoords[i7][0], Math.max(this.xCoords[i7][1], Math.max(this.xCoords[i7][2], this.xCoords[i7][3])));
            int min2 = Math.min(this.yCoords[i7][0], Math.min(this.yCoords[i7][1], Math.min(this.yCoords[i7][2], this.yCoords[i7][3])));
            int max2 = Math.max(this.yCoords[i7][0], Math.max(this.yCoords[i7][1], Math.max(this.yCoords[i7][2], this.yCoords[i7][3])));
            // Widths and heights are max minus min, so they are never negative.
            this.boundsA[i7] = new Rect(min, min2, max - min, max2 - min2);
            // Encloses corners 2 and 3 plus the two midpoints.
            int min3 = Math.min(this.xCoords[i7][2], Math.min(this.xCoords[i7][3], Math.min(i17, i15)));
            int max3 = Math.max(this.xCoords[i7][2], Math.max(this.xCoords[i7][3], Math.max(i17, i15)));
            int min4 = Math.min(this.yCoords[i7][2], Math.min(this.yCoords[i7][3], Math.min(i18, i16)));
            int max4 = Math.max(this.yCoords[i7][2], Math.max(this.yCoords[i7][3], Math.max(i18, i16)));
            this.boundsB[i7] = new Rect(min3, min4, max3 - min3, max4 - min4);
            // Encloses corners 0 and 1 plus the two midpoints.
            int min5 = Math.min(this.xCoords[i7][0], Math.min(this.xCoords[i7][1], Math.min(i15, i17)));
            int max5 = Math.max(this.xCoords[i7][0], Math.max(this.xCoords[i7][1], Math.max(i15, i17)));
            int min6 = Math.min(this.yCoords[i7][0], Math.min(this.yCoords[i7][1], Math.min(i16, i18)));
            int max6 = Math.max(this.yCoords[i7][0], Math.max(this.yCoords[i7][1], Math.max(i16, i18)));
            this.boundsC[i7] = new Rect(min5, min6, max5 - min5, max6 - min6);
        }
    }

    /**
     * Not masked: i must be 0..15 and i2 0..3, or the array access throws.
     */
    int xCoordFor(int i, int i2) {
        return this.xCoords[i][i2];
    }

    /**
     * Masked with & 15, so any int selects an entry: 17 reads entry 1 and -1 reads entry 15.
     */
    int offsetXOf(int i) {
        return this.offsetX2[i & 15];
    }

    int yCoordOf(int i, int i2) {
        return this.yCoords[i][i2];
    }

    int yCoordFor(int i, int i2) {
        return this.yCoords[i][i2];
    }

    int offsetYOf(int i) {
        return this.offsetY2[i & 15];
    }

    /**
     * Masked like offsetXOf. Runtime failures are tagged we.ai().
     */
    int extentXAt(int i, int i2) {
        try {
            return this.extentX[i & 15];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ai()");
        }
    }

    int offsetYAt(int i, int i2) {
        try {
            return this.offsetY2[i & 15];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ag()");
        }
    }

    /**
     * Not masked. An out-of-range index throws, and the throw is wrapped with tag we.ao().
     */
    int yCoordAt(int i, int i2, int i3) {
        try {
            return this.yCoords[i][i2];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ao()");
        }
    }

    int xCoordAt(int i, int i2) {
        return this.xCoords[i][i2];
    }

    int offsetXFor(int i) {
        return this.offsetX2[i & 15];
    }

    int xCoordLookup(int i, int i2, int i3) {
        try {
            return this.xCoords[i][i2];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ax()");
        }
    }

    int offsetXOfIndex(int i) {
        return this.offsetX2[i & 15];
    }

    static int offsetXLookup(BoundsTable bounds, int i, int i2) {
        return bounds.offsetX2[i & 15];
    }

    public static void resetTarget(MouseState mouseState) {
        if (mouseState == null) {
            mouseState.refresh();
        }
        mouseState.target = null;
    }

    public static int offsetX(BoundsTable boundsTable, int i, int i2) {
        if (boundsTable == null) {
            boundsTable.extentXAt(i, i);
        }
        try {
            return boundsTable.offsetX2[i & 15];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "we.ai()");
        }
    }

    public static int offsetYLookup(BoundsTable boundsTable, int i) {
        return boundsTable.offsetY2[i & 15];
    }
}
