package unnamed;

/**
 * An instance is the motion target an actor's pending sequence carries (position, offsets and
 * the index of what it follows). The class also holds the decoder of map tiles into a world
 * view and static state of the login and list screens. Int fields keep the stored-times-a-constant
 * form their readers use.
 */
public class BlockRenderer {
    int x;
    int height;
    int z;
    int offsetX;
    int offsetY;
    int offsetZ;
    int index;

    /**
     * Scroll position of the world list and its limits; read times 2036642561 and -1835871347.
     */
    static int scrollOffset;
    static int maxScroll;
    static int scrollLimit;
    /**
     * Left edge of the title screen's background; read times 525563807.
     */
    static int baseOffset;
    static int centerX;
    static int centerY;
    /**
     * The world list row under the mouse, the one a click selects; read times 2074740247, -1 for
     * none.
     */
    static int hoveredIndex;
    static int focusState;
    static int loginStage;
    static int mode;
    static int blockHeight;
    static int textCount;
    static boolean flagOne;
    static boolean flagTwo;
    static String[] textLines = new String[8];
    static String name;
    static String savedName;
    static String lookupKey;
    static ExtentY extent;
    /**
     * The characters a typed name may hold, and the file lists the loader checks; their contents
     * come with the client's data and start empty.
     */
    static String LOOKUP = "";
    static String[] coreFiles = new String[0];
    static String[] optionalFiles = new String[0];
    static String[] extraFiles = new String[0];

    /**
     * Loader of a hidden string table; it decodes nothing and only lets its holder compile.
     */
    public static String[] loadStrings() {
        return new String[0];
    }

    /**
     * Reads one tile of a map square: opcode 0 ends it with a computed height, 1 ends it with a
     * stored height, 2..49 give the overlay with its shape and rotation, 50..81 the settings and
     * 82 and up the underlay. A tile outside the view (or plane outside 0..3) is read and dropped
     * so the buffer stays aligned.
     */
    static final void renderTile(WorldView2 view, PacketBuffer4 buffer, int plane, int x, int y, int worldX, int worldY, int rotation, int guard) {
        int[][][] heights = view.tileHeights;
        boolean inside = plane >= 0 && plane < 4 && x >= 0 && y >= 0 && x < heights[0].length && y < heights[0][0].length;
        if (inside) {
            view.tileSettings[plane][x][y] = 0;
        }
        while (true) {
            int opcode = buffer.readUnsignedShortRaw(-284563019);
            if (opcode == 0) {
                if (inside) {
                    if (plane == 0) {
                        heights[0][x][y] = -MapRegionLoader.noiseHeight(worldX + 932731, worldY + 556238) * 8;
                    } else {
                        heights[plane][x][y] = heights[plane - 1][x][y] - 240;
                    }
                }
                return;
            }
            if (opcode == 1) {
                int stored = buffer.readUnsignedByteRaw(1686892715);
                if (inside) {
                    // A stored height of 1 counts as 0.
                    if (stored == 1) {
                        stored = 0;
                    }
                    if (plane == 0) {
                        heights[0][x][y] = -stored * 8;
                    } else {
                        heights[plane][x][y] = heights[plane - 1][x][y] - stored * 8;
                    }
                }
                return;
            }
            if (opcode <= 49) {
                short overlay = (short) buffer.readShortSignedRaw((byte) 40);
                if (inside) {
                    SceneBuilder.overlayIds[plane][x][y] = overlay;
                    GeometryUtil.tileData[plane][x][y] = (byte) ((opcode - 2) / 4);
                    ColourTables.regionTiles[plane][x][y] = (byte) (opcode - 2 + rotation & 3);
                }
            } else if (opcode <= 81) {
                if (inside) {
                    view.tileSettings[plane][x][y] = (byte) (opcode - 49);
                }
            } else if (inside) {
                Logo.underlayIds[plane][x][y] = (short) (opcode - 81);
            }
        }
    }

    static final void renderBlock(WorldView2 view, PacketBuffer4 buffer, int plane, int x, int y, int worldX, int worldY, int rotation, int guard) {
        renderTile(view, buffer, plane, x, y, worldX, worldY, rotation, guard);
    }

    /**
     * A component with actions can be the target of a continue click only while it is shown.
     */
    static boolean canTarget(ByteStream widget, int guard) {
        return !widget.hidden;
    }

    /**
     * value with the bits low..high set; an empty range leaves it as it is.
     */
    static int setBitRange(int value, int low, int high, byte guard) {
        int width = high - low + 1;
        if (width <= 0) {
            return value;
        }
        int mask = width >= 32 ? -1 : (1 << width) - 1;
        return value | mask << low;
    }

    static void setText(String text) {
        ScriptParams.setText(text);
    }

    static void setMessage(String text) {
        ScriptParams.setText(text);
    }
}
