/*
 * Holds a rectangular search grid: per-cell visited marks and costs, two int arrays for path
 * coordinates, and an origin. The constructor sizes everything once. The reset methods refill
 * visited with 0 and costs with a fixed high value before reuse. setOrigin and the getters store
 * and read the origin through fixed multiplier pairs. Many getters return the same live array or
 * value under different names, so callers that write into a returned array change the grid. Static
 * helpers cache a sprite under a packed key and set an updater flag.
 */
package unnamed;

public class PathGrid {
    static boolean initialized;
    /** While set, an npc's menu offers no selection (use/cast) entry (WidgetConfig.drawTargetInfo). */
    static boolean suppressActions;
    /** While set, an npc's own options are left out of its menu outside debug mode (TextUtils2.addMenuEntries). */
    static boolean active;

    /**
     * Allocated in the constructor with the same length as pathY and never reassigned.
     */
    final int[] pathX;
    final int[] pathY;
    /**
     * Indexed [row][column]; costs and visited share the dimensions given to the constructor.
     */
    final int[][] costs;
    final int[][] visited;
    /** The grid's int data (ScriptOp.getInts); nothing in the tree fills it. */
    int[] data;
    // Stored multiplied by a fixed key; the getters multiply it back.
    final int pathEnd;
    /**
     * Holds x multiplied by the key from setOrigin; getOriginX decodes it.
     */
    int originX;
    int originY;

    static final int MAX_SIZE = 95;

    /**
     * The key puts x in the low byte, plane in bits 8-15 and y from bit 16, so plane 1, x 3, y 2
     * gives 0x20103; an x or plane above 255 overlaps the next field. The weight counts four bytes
     * per int pixel.
     */
    static void sendArray(Bitmap2 bitmap, int plane, int x, int y, int extra) {
        try {
            WorldMapRegionData.spriteCache.putWeighted(bitmap,
                    plane << 8
                            | y << 16
                            | x,
                    (bitmap.pixels.length * 4));
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ax()");
        }
    }

    PathGrid(int rows, int columns) {
        this.visited = new int[rows][columns];
        this.costs = new int[rows][columns];
        // A quarter of the cell count is passed in, so 64 by 64 cells request 1024. pathEnd keeps
        // length - 1 encoded, and that value works as an index mask when length is a power of two.
        int length = Priority2.nextPowerOfTwo(columns * rows / 4, -1759037161);
        this.pathX = new int[length];
        this.pathY = new int[length];
        this.pathEnd = (length - 1) * -1211434975;
    }

    public static void setFlagged(ActorUpdater actorUpdater, boolean extra) {
        if (actorUpdater == null) {
            actorUpdater.update();
        }
        actorUpdater.enabled = extra;
        CollisionBase.flushPreferences(-1735565954);
    }

    public static void resetAll(PathGrid grid) {
        if (grid == null) {
            grid.resetCostsMax();
            return;
        }
        // Walks rows of visited and the columns of each row, so costs must have at least the same
        // shape.
        for (int y = 0; y < grid.visited.length; y++) {
            for (int extra = 0; extra < grid.visited[y].length; extra++) {
                grid.visited[y][extra] = 0;
                grid.costs[y][extra] = 99999999;
            }
        }
    }

    public static int getOriginXOf(PathGrid grid, byte extra) {
        if (grid == null) {
            return grid.getCostsLength(extra);
        }
        try {
            return grid.originX * 1272332887;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ai()");
        }
    }

    public static void setOriginOf(PathGrid grid, int x, int y) {
        if (grid == null) {
            grid.getVisited(x);
        }
        grid.originX = x * -204224153;
        grid.originY = y * 591338419;
    }

    void resetCosts() {
        for (int y = 0; y < this.visited.length; y++) {
            for (int x = 0; x < this.visited[y].length; x++) {
                this.visited[y][x] = 0;
                // Every cell goes back to unvisited with the same high cost. If costs is smaller
                // than visited, indexing throws.
                this.costs[y][x] = 99999999;
            }
        }
    }

    void setOrigin(int x, int y) {
        this.originX = x * -204224153;
        this.originY = y * 591338419;
    }

    int[][] getCosts(short __dummy) {
        try {
            return this.costs;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ad()");
        }
    }

    int getOriginY() {
        // This multiplier undoes the key applied in setOrigin, giving back the plain y.
        return this.originY * -653325445;
    }

    int getOriginYChecked(int __dummy) {
        int y;
        try {
            y = this.originY;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ag()");
        }
        return y * -653325445;
    }

    int getOriginYAlt() {
        return this.originY * -653325445;
    }

    int getCostsLength(byte __dummy) {
        try {
            return this.costs.length;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.al()");
        }
    }

    void resetCostsDefault() {
        for (int y = 0; y < this.visited.length; y++) {
            for (int x = 0; x < this.visited[y].length; x++) {
                this.visited[y][x] = 0;
                this.costs[y][x] = 99999999;
            }
        }
    }

    int getRowCount(byte __dummy) {
        try {
            return this.visited.length;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.al()");
        }
    }

    int[] getPathX(byte __dummy) {
        try {
            return this.pathX;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.am()");
        }
    }

    void resetCostsMax() {
        for (int y = 0; y < this.visited.length; y++) {
            for (int x = 0; x < this.visited[y].length; x++) {
                this.visited[y][x] = 0;
                // Unlike the other resets, this fills costs with a different, larger constant;
                // visited is still cleared to 0.
                this.costs[y][x] = 1222550370;
            }
        }
    }

    void setOriginChecked(int x, int y, byte __dummy) {
        int encodedX = x * -204224153;
        try {
            this.originX = encodedX;
            this.originY = y * 591338419;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ao()");
        }
    }

    void setOriginDefault(int x, int y) {
        this.originX = x * -204224153;
        this.originY = y * 591338419;
    }

    int getOriginX() {
        return this.originX * 1272332887;
    }

    int[][] getVisited(int __dummy) {
        try {
            return this.visited;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.as()");
        }
    }

    int getRowCountPlain() {
        return this.visited.length;
    }

    int getColumnCount(byte __dummy) {
        try {
            // Reads the first row, so a grid built with zero rows throws
            // ArrayIndexOutOfBoundsException, which is rethrown through MapRegion3.wrapException.
            return this.visited[0].length;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.au()");
        }
    }

    int[] getPathY(int __dummy) {
        try {
            return this.pathY;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.av()");
        }
    }

    /**
     * Clears only when check equals the fixed value; a mismatch throws IllegalStateException at
     * the first row. A grid with no rows returns without checking.
     */
    void resetCostsChecked(int check) {
        try {
            for (int y = 0; y < this.visited.length; y++) {
                if (check != 316377566) {
                    throw new IllegalStateException();
                }
                for (int x = 0; x < this.visited[y].length; x++) {
                    if (check != 316377566) {
                        return;
                    }
                    this.visited[y][x] = 0;
                    this.costs[y][x] = 99999999;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ax()");
        }
    }

    int getPathEnd(int __dummy) {
        int end;
        try {
            end = this.pathEnd;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gn.ay()");
        }
        // Decoding gives back the path array length minus one that the constructor stored.
        return end * -1650291743;
    }

    int getOriginYView() {
        return this.originY * -653325445;
    }

    int[][] getCostsView() {
        return this.costs;
    }

    int getRowCountView() {
        return this.visited.length;
    }

    int getRowCountAlt() {
        return this.visited.length;
    }

    int[] getPathYView() {
        return this.pathY;
    }

    int[][] getVisitedView() {
        return this.visited;
    }

    int[] getPathXView() {
        return this.pathX;
    }

    int[][] getVisitedAlt() {
        return this.visited;
    }

    int getPathEndView() {
        return this.pathEnd * -1650291743;
    }

    int[][] getCostsAlt() {
        return this.costs;
    }

    int[][] getCostsAlt2() {
        return this.costs;
    }

    int getPathEndAlt() {
        return this.pathEnd * -1650291743;
    }
}
