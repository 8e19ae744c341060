/*
 * Holds a tile map with four bounds, each stored multiplied by a fixed constant. Two static
 * helpers move a packed RGB color part way toward a target color and test whether an integer mode
 * is in a fixed accepted set; both rewrap any RuntimeException through MapRegion3.wrapException.
 */
package unnamed;

public class Bounds2 {

    static final int TILE_SIZE = 16;

    static final int GRID_SIZE = 16;

    static GameContext sharedPalette;

    final TileMap tileMap;

    final int minX;

    final int minY;

    final int maxX;

    final int maxY;

    /**
     * Each 8-bit channel moves by (target - channel + 1) * amount / 64 and is masked to 8 bits.
     * For example, red 0 toward 255 with amount 32 gives 256 * 32 / 64 = 128. The last argument is
     * not read.
     */
    static int blendColor(int color, int target, int amount, int unused) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        int targetGreen = target >> 8 & 255;
        int targetBlue = target & 255;
        int scaledRed = ((target >> 16 & 255) - red + 1) * amount;

        try {
            red = (scaledRed / 64 + red) & 255;
            green = (green + (targetGreen - green + 1) * amount / 64) & 255;
            blue = (blue + (targetBlue - blue + 1) * amount / 64) & 255;
            return blue | red << 16 | green << 8;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oy.ao(" + ')');
        }
    }

    /**
     * The fields do not hold the raw arguments, because each bound is multiplied by its own
     * constant before being stored.
     */
    Bounds2(TileMap tileMap, int minX, int minY, int maxX, int maxY) {
        this.tileMap = tileMap;
        this.minX = minX * 1968094947;
        this.minY = minY * 469747273;
        this.maxX = -1051743317 * maxX;
        this.maxY = -1068227849 * maxY;
    }

    /**
     * Mode 1 is accepted before the guard is checked. For any other mode the guard must equal
     * 1462499185 or IllegalStateException is thrown. After that, modes 2 through 6 and 1001 return
     * true, so 4 gives true and 7 gives false.
     */
    static final boolean isBlendMode(int mode, int guard) {
        try {
            if (1 == mode) {
                return true;
            } else if (1462499185 != guard) {
                throw new IllegalStateException();
            } else if (mode == 2 || mode >= 3 && mode <= 6) {
                return true;
            } else {
                return 1001 == mode;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oy.ao(" + ')');
        }
    }

}
