/*
 * Builds tileWindow, a list of packed keys, in one of two ways. The coordinate builders
 * (initWindow, initWindowAlt, resetWindow and resetWindowChecked) clear loading and list every key
 * in a block around a center. The scene readers (readScene and the decodeSceneRaw variants,
 * reached through the read and load wrappers) set loading, fill tiles from a bit buffer with
 * 26-bit entries, and keep each distinct key those entries yield. The window accessors return
 * whatever the last builder left, and loading tells which kind of builder that was. Static helpers
 * for byte packing, bit counting and font tags sit alongside.
 */
package unnamed;

import java.util.Arrays;

public class TileMap3 {

    /**
     * Indexed by plane, row and column; a scene read writes -1 wherever the presence bit is 0.
     * Callers that pass more than 4 planes, or rows or cols above 13, get an
     * ArrayIndexOutOfBoundsException.
     */
    final int[][][] tiles = new int[4][13][13];
    /**
     * Null until a builder or scene reader runs, so the window accessors throw
     * NullPointerException before then.
     */
    int[] tileWindow;
    /**
     * True after a scene read and false after a coordinate build.
     */
    boolean loading = false;
    /**
     * First tile of the area a coordinate-built window covers: it spans the 13 chunks of 8 tiles
     * from x - 6 to x + 6 (and y likewise), so the origin is (x - 6) * 8. The level stays 0.
     */
    int originX;
    int originY;
    int originLevel;
    static WidgetRenderer cacheSlot;

    /**
     * Uses an arithmetic shift, so a negative packed value gives a negative high part.
     */
    public static int unpackHigh(int packed) {
        return packed >> 8;
    }

    /**
     * Round-trips with unpackHigh and unpackLow only when low is between 0 and 255. For example,
     * pack(3, 10) is 778, which unpacks to 3 and 10, but pack(3, 300) is 1068, which unpacks to 4
     * and 44.
     */
    public static int pack(int high, int low) {
        return (high << 8) + low;
    }

    public static int unpackLow(int packed) {
        return packed & 0xff;
    }

    // Counts the set bits of the first argument; the second argument is unused.
    public static int bitCount(int a, int b) {
        // Adds neighbouring bits in parallel, so each 2-bit field holds the count for its pair;
        // for example, a = 0b1011 gives the fields 01 and 10.
        int value = (a & 0x55555555) + (a >>> 1 & 0x55555555);
        // Sums pairs of 2-bit fields into 4-bit fields; in the example, 1 + 2 = 3.
        value = (value >>> 2 & 0x33333333) + (0x33333333 & value);
        // The + binds tighter than &, so the mask applies to the sum and leaves one count per
        // byte.
        value = 0xf0f0f0f & (value >>> 4) + value;
        // These two lines fold the byte counts into the low byte. The total is at most 32, so the
        // final mask with 255 drops only the partial sums left in the higher bytes.
        value += value >>> 8;
        value += value >>> 16;
        return value & 255;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a plane outside 0 to 3, or for a row or column
     * outside 0 to 12.
     */
    public static int tileOf(TileMap3 map, int plane, int x, int y) {
        return map.tiles[plane][x][y];
    }

    /**
     * Reads a 13 by 13 scene over four planes into a non-null map.
     */
    public static void loadPrimary(TileMap3 map, PacketBitBuffer buffer) {
        if (map == null)
            map.readRegion(buffer);
        map.readScene(buffer, 4, 13, 13, (byte) 0x23);
    }

    public static void loadSecondary(TileMap3 map, PacketBitBuffer buffer) {
        if (map == null) {
            map.readRegionAlt(buffer);
            return;
        }
        map.readScene(buffer, 4, 13, 13, (byte) 0x28);
    }

    /**
     * Returns 0 for any non-null state.
     */
    public static int lengthOf(MotionState state) {
        if (state == null)
            return state.length();
        return 0;
    }

    /**
     * Static form of initWindow. The window lists one packed key for each column and row between
     * the shifted bounds, with columns in the outer loop. A pair therefore sits at index (column -
     * minX) * (maxY - minY + 1) + (row - minY).
     */
    public static void resetWindow(TileMap3 map, int x, int y) {
        if (map == null)
            map.resetWindowChecked(x, x, x);
        int index = 0;
        map.loading = false;
        map.originX = (x - 6) * 8;
        map.originY = (y - 6) * 8;
        int minX = Location.shiftRight3(x - 6, -1008717416);
        int maxX = Location.shiftRight3(x + 6, -543837795);
        int minY = Location.shiftRight3(y - 6, 81972534);
        int maxY = Location.shiftRight3(y + 6, 946867663);
        // The array is sized before the loop moves minX, so it uses the original bounds.
        map.tileWindow = new int[(maxY - minY + 1) * (maxX - minX + 1)];
        // minX itself is the loop counter, so it no longer holds the lower bound afterwards.
        for (; minX <= maxX; minX++)
            for (int z = minY; z <= maxY; z++) {
                map.tileWindow[index] = PackUtil2.pack(minX, z, (byte) 1);
                index++;
            }
    }

    /**
     * Applies one markup tag to Font2's shared colour fields. The tags col=, str=, u= and shad=
     * store the number Scope.indexOf gets from the text after the = sign. Bare str, u and shad
     * store fixed values. /col and /shad restore Font2's defaults, while /str and /u store -1. The
     * tag br asks the font for a line break, and any other tag does nothing.
     */
    public static void parseTag(Font2 font, String tag) {
        if (font == null)
            font.applyTag(tag);
        try {
            int value;
            // Both col= and /col end at the single currentColor assignment below.
            if (tag.startsWith("col=")) {
                value = Scope.indexOf(tag.substring(4), 16, -1496990916);
            } else {
                if (!tag.equals("/col")) {
                    if (tag.startsWith("str=")) {
                        Font2.strikeColor = Scope.indexOf(tag.substring(4), 16, -1505195208);
                        return;
                    }
                    if (tag.equals("str")) {
                        Font2.strikeColor = 8388608;
                        return;
                    }
                    if (tag.equals("/str")) {
                        Font2.strikeColor = -1;
                        return;
                    }
                    if (tag.startsWith("u=")) {
                        Font2.underlineColor = Scope.indexOf(tag.substring(2), 16, -1425102476);
                        return;
                    }
                    if (tag.equals("u")) {
                        Font2.underlineColor = 0;
                        return;
                    }
                    if (tag.equals("/u")) {
                        Font2.underlineColor = -1;
                        return;
                    }
                    int shadowValue;
                    // Both shad= and /shad meet at the shadowColor assignment below.
                    if (tag.startsWith("shad=")) {
                        shadowValue = Scope.indexOf(tag.substring(5), 16, -1049307493);
                    } else {
                        if (tag.equals("shad")) {
                            Font2.shadowColor = 0;
                            return;
                        }
                        if (!tag.equals("/shad")) {
                            if (tag.equals("br"))
                                font.lineBreak(Font2.defaultColor, Font2.defaultShadow);
                            return;
                        }
                        shadowValue = Font2.defaultShadow;
                    }
                    Font2.shadowColor = shadowValue;
                    return;
                } else {
                    value = Font2.defaultColor;
                }
            }
            Font2.currentColor = value;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Static form of windowValue; an index outside the window is rethrown through
     * MapRegion3.wrapException.
     */
    public static int tileValue(TileMap3 map, int index, byte flag) {
        if (map == null)
            return map.windowValue(index, flag);
        try {
            return map.tileWindow[index];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.au()");
        }
    }

    public int windowAt(int index) {
        return tileWindow[index];
    }

    /**
     * Builds the same window as initWindow, but a check of 556238 throws once the loop body runs,
     * and any RuntimeException is wrapped.
     */
    public void resetWindowChecked(int x, int y, int check) {
        int index = 0;
        try {
            loading = false;
            originX = (x - 6) * 8;
            originY = (y - 6) * 8;
            int minX = Location.shiftRight3(x - 6, 1667874889);
            int maxX = Location.shiftRight3(x + 6, -198898914);
            int minY = Location.shiftRight3(y - 6, 260478853);
            int maxY = Location.shiftRight3(y + 6, -848743056);
            tileWindow = new int[(maxY - minY + 1) * (maxX - minX + 1)];
            for (; minX <= maxX; minX++) {
                if (check == 556238)
                    throw new IllegalStateException();
                for (int z = minY; z <= maxY; z++) {
                    if (check == 556238)
                        throw new IllegalStateException();
                    tileWindow[index] = PackUtil2.pack(minX, z, (byte) 1);
                    index++;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.ad()");
        }
    }

    /**
     * The index argument is ignored.
     */
    public boolean isLoading(int index) {
        return loading;
    }

    public int windowEntry(int index) {
        return tileWindow[index];
    }

    public int windowSize(int index) {
        try {
            return tileWindow.length;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.al()");
        }
    }

    /**
     * The flag argument is ignored. The fixed 0x9E that is passed on is -98 as a signed byte,
     * which is under the 113 threshold that readScene checks.
     */
    public void loadDefault(PacketBitBuffer buffer, byte flag) {
        try {
            readScene(buffer, 4, 13, 13, (byte) 0x9E);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.am()");
        }
    }

    public int windowLength() {
        return tileWindow.length;
    }

    public int windowCount() {
        return tileWindow.length;
    }

    /**
     * Wraps index errors; the last argument is ignored.
     */
    public int getTile(int plane, int x, int y, int unused) {
        try {
            return tiles[plane][x][y];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.as()");
        }
    }

    public int tileAt(int plane, int x, int y) {
        return tiles[plane][x][y];
    }

    public int windowValue(int index, byte flag) {
        try {
            return tileWindow[index];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.au()");
        }
    }

    /**
     * Always reads four planes; rows and cols above 13 overflow tiles.
     */
    public void readWithHeight(PacketBitBuffer buffer, int rows, int cols, int unused) {
        try {
            readScene(buffer, 4, rows, cols, (byte) 0x43);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.av()");
        }
    }

    public boolean isLoaded() {
        return loading;
    }

    // Reads the 26-bit tile entries, then collects the distinct region keys they reference.
    void readScene(PacketBitBuffer buffer, int planes, int rows, int cols, byte flag) {
        try {
            loading = true;
            // The count read first sizes tileWindow, so it must cover every distinct key the
            // entries yield. One extra key overruns the array, and the error is wrapped below.
            int length = buffer.readCount(-284563019);
            buffer.markPosition(1987012172);
            for (int p = 0; p < planes; p++) {
                // The flag guards pass for any flag under 113. Every caller here passes a byte
                // literal whose signed value is below that; for example, 0xA3 is -93.
                if (flag >= 113)
                    throw new IllegalStateException();
                for (int r = 0; r < rows; r++) {
                    if (flag >= 113)
                        return;
                    for (int c = 0; c < cols; c++) {
                        if (flag >= 113)
                            throw new IllegalStateException();
                        // Each cell has one presence bit, followed by 26 bits when the bit is set.
                        // Cells are visited by plane, then row, then column, which fixes the order
                        // the buffer must hold them in.
                        if (buffer.readBitsChecked(1, -2111412431) == 1) {
                            if (flag >= 113)
                                throw new IllegalStateException();
                            tiles[p][r][c] = buffer.readBitsChecked(26, -1958868032);
                        } else
                            tiles[p][r][c] = -1;
                    }
                }
            }
            // Moves to the next byte boundary so that reads after the grid start on whole bytes.
            PacketBitBuffer.alignToByte(buffer, -2134674382);
            tileWindow = new int[length];
            // Unused slots stay -1, so the window length is the count from the buffer, not the
            // number of keys found.
            Arrays.fill(tileWindow, -1);
            int filled = 0;
            for (int p = 0; p < planes; p++) {
                if (flag >= 113)
                    throw new IllegalStateException();
                for (int r = 0; r < rows; r++) {
                    if (flag >= 113)
                        throw new IllegalStateException();
                    for (int c = 0; c < cols; c++) {
                        int tile = tiles[p][r][c];
                        if (tile != -1) {
                            if (flag >= 113)
                                return;
                            int xBits = GameUtils.extractBits(tile, 44977090);
                            int yBits = Marker.extractBits(tile, (byte) 0x4C);
                            // The key is derived from two bit fields of the entry, each passed
                            // through Location.shiftRight3, so several tiles can share one key.
                            int key = PackUtil2.pack(Location.shiftRight3(xBits, -993899402), Location.shiftRight3(yBits, 17394833), (byte) 1);
                            int k = 0;
                            // Linear search of the keys found so far; with at most 676 cells (4 by
                            // 13 by 13), the quadratic cost stays small.
                            while (k < filled) {
                                if (flag >= 113)
                                    throw new IllegalStateException();
                                if (key != tileWindow[k])
                                    k++;
                                else {
                                    if (flag >= 113)
                                        return;
                                    // -1 also marks a duplicate, so a computed key of -1 is never
                                    // stored.
                                    key = -1;
                                    break;
                                }
                            }
                            if (-1 != key) {
                                if (flag >= 113)
                                    throw new IllegalStateException();
                                tileWindow[filled] = key;
                                filled++;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xn.ay()");
        }
    }

    public int windowItem(int index) {
        return tileWindow[index];
    }

    public void readRegion(PacketBitBuffer buffer) {
        readScene(buffer, 4, 13, 13, (byte) 0x5F);
    }

    /**
     * Builds the window around the center (x, y) without reading a buffer. resetWindow,
     * initWindowAlt and resetWindowChecked compute the same keys.
     */
    public void initWindow(int x, int y) {
        int index = 0;
        loading = false;
        originX = (x - 6) * 8;
        originY = (y - 6) * 8;
        int minX = Location.shiftRight3(x - 6, -1044142116);
        int maxX = Location.shiftRight3(x + 6, 1976764898);
        int minY = Location.shiftRight3(y - 6, 1837099305);
        int maxY = Location.shiftRight3(y + 6, -429256814);
        tileWindow = new int[(maxY - minY + 1) * (maxX - minX + 1)];
        for (; minX <= maxX; minX++)
            for (int z = minY; z <= maxY; z++) {
                tileWindow[index] = PackUtil2.pack(minX, z, (byte) 1);
                index++;
            }
    }

    /**
     * Performs the same read as readScene, but without flag guards or exception wrapping, so
     * failures reach the caller unwrapped. decodeSceneRawB and decodeSceneRawC are identical.
     */
    void decodeSceneRaw(PacketBitBuffer buffer, int planes, int rows, int cols) {
        loading = true;
        int length = buffer.readCount(-284563019);
        buffer.markPosition(2114163977);
        for (int p = 0; p < planes; p++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++)
                    if (buffer.readBitsChecked(1, -39147751) == 1)
                        tiles[p][r][c] = buffer.readBitsChecked(26, -1204260717);
                    else
                        tiles[p][r][c] = -1;
        PacketBitBuffer.alignToByte(buffer, 1867602758);
        tileWindow = new int[length];
        Arrays.fill(tileWindow, -1);
        int filled = 0;
        for (int p = 0; p < planes; p++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++) {
                    int tile = tiles[p][r][c];
                    if (tile != -1) {
                        int xBits = GameUtils.extractBits(tile, 44977090);
                        int yBits = Marker.extractBits(tile, (byte) 0x78);
                        int key = PackUtil2.pack(Location.shiftRight3(xBits, -224944885), Location.shiftRight3(yBits, 401393611), (byte) 1);
                        for (int k = 0; k < filled; k++)
                            if (key == tileWindow[k]) {
                                key = -1;
                                break;
                            }
                        if (-1 != key) {
                            tileWindow[filled] = key;
                            filled++;
                        }
                    }
                }
    }

    public void readSized(PacketBitBuffer buffer, int rows, int cols) {
        readScene(buffer, 4, rows, cols, (byte) 0x65);
    }

    public void readRegionAlt(PacketBitBuffer buffer) {
        readScene(buffer, 4, 13, 13, (byte) 0x28);
    }

    void decodeSceneRawB(PacketBitBuffer buffer, int planes, int rows, int cols) {
        loading = true;
        int length = buffer.readCount(-284563019);
        buffer.markPosition(2008378774);
        for (int p = 0; p < planes; p++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++)
                    if (buffer.readBitsChecked(1, 403050820) == 1)
                        tiles[p][r][c] = buffer.readBitsChecked(26, -2019020889);
                    else
                        tiles[p][r][c] = -1;
        PacketBitBuffer.alignToByte(buffer, -1165384977);
        tileWindow = new int[length];
        Arrays.fill(tileWindow, -1);
        int filled = 0;
        for (int p = 0; p < planes; p++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++) {
                    int tile = tiles[p][r][c];
                    if (tile != -1) {
                        int xBits = GameUtils.extractBits(tile, 44977090);
                        int yBits = Marker.extractBits(tile, (byte) 0x6E);
                        int key = PackUtil2.pack(Location.shiftRight3(xBits, -68788349), Location.shiftRight3(yBits, -169045321), (byte) 1);
                        for (int k = 0; k < filled; k++)
                            if (key == tileWindow[k]) {
                                key = -1;
                                break;
                            }
                        if (-1 != key) {
                            tileWindow[filled] = key;
                            filled++;
                        }
                    }
                }
    }

    public void readSizedAlt(PacketBitBuffer buffer, int rows, int cols) {
        readScene(buffer, 4, rows, cols, (byte) 0x11);
    }

    public void readRegionBase(PacketBitBuffer buffer) {
        readScene(buffer, 4, 13, 13, (byte) 0xA3);
    }

    void decodeSceneRawC(PacketBitBuffer buffer, int planes, int rows, int cols) {
        loading = true;
        int length = buffer.readCount(-284563019);
        buffer.markPosition(1961939744);
        for (int p = 0; p < planes; p++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++)
                    if (buffer.readBitsChecked(1, -808310901) == 1)
                        tiles[p][r][c] = buffer.readBitsChecked(26, 1303310847);
                    else
                        tiles[p][r][c] = -1;
        PacketBitBuffer.alignToByte(buffer, -606793309);
        tileWindow = new int[length];
        Arrays.fill(tileWindow, -1);
        int filled = 0;
        for (int p = 0; p < planes; p++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++) {
                    int tile = tiles[p][r][c];
                    if (tile != -1) {
                        int xBits = GameUtils.extractBits(tile, 44977090);
                        int yBits = Marker.extractBits(tile, (byte) 0x12);
                        int key = PackUtil2.pack(Location.shiftRight3(xBits, 1166753178), Location.shiftRight3(yBits, 278221967), (byte) 1);
                        for (int k = 0; k < filled; k++)
                            if (key == tileWindow[k]) {
                                key = -1;
                                break;
                            }
                        if (-1 != key) {
                            tileWindow[filled] = key;
                            filled++;
                        }
                    }
                }
    }

    public void initWindowAlt(int x, int y) {
        int index = 0;
        loading = false;
        originX = (x - 6) * 8;
        originY = (y - 6) * 8;
        int minX = Location.shiftRight3(x - 6, 1603364333);
        int maxX = Location.shiftRight3(x + 6, 1986616145);
        int minY = Location.shiftRight3(y - 6, 1838472198);
        int maxY = Location.shiftRight3(y + 6, -964685274);
        tileWindow = new int[(maxY - minY + 1) * (maxX - minX + 1)];
        for (; minX <= maxX; minX++)
            for (int z = minY; z <= maxY; z++) {
                tileWindow[index] = PackUtil2.pack(minX, z, (byte) 1);
                index++;
            }
    }
}
