package unnamed;

/**
 * The blended floor colours of one world-map region, one RGB value per tile: the file holds them
 * as big-endian ints, x by x, each column of the square region bottom to top.
 */
public class UnderlayColors {

    final int size;
    final int[] colors;

    UnderlayColors(byte[] data) {
        int count = data.length / 4;
        this.size = (int) Math.sqrt(count);
        this.colors = new int[count];
        for (int i = 0; i < count; ++i) {
            this.colors[i] = (data[i * 4] & 255) << 24 | (data[i * 4 + 1] & 255) << 16 | (data[i * 4 + 2] & 255) << 8
                    | data[i * 4 + 3] & 255;
        }
    }

    /** The colour of tile (x, y) of the region. */
    int getFlagAt(int x, int y, int guard) {
        return this.colors[x * this.size + y];
    }
}
