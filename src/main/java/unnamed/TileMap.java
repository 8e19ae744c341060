package unnamed;

/**
 * A floor underlay definition: one colour, kept as the parts the scene's colour blending sums over
 * a sliding window. Fields are stored multiplied; read them as hue * -138474483,
 * saturation * -1186657145, lightness * 509823039 and hueWeight * 1560609151 (or through the
 * getters).
 */
public class TileMap extends ListNode {
    /**
     * Decoded definitions by id.
     */
    static LruCache2 cache = new LruCache2(64);
    /**
     * The world map shown in the client (created on demand by the loading stages).
     */
    static MouseState player;
    static CacheEntry2[] muteIcon;

    int hue;
    int saturation;
    int lightness;
    int hueWeight;

    /**
     * Decodes a definition: opcode 1 carries the colour as 24-bit RGB, 0 ends the record.
     */
    TileMap(PacketBuffer4 buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1782789857);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.setColour(buffer.readMedium(0));
            }
        }
    }

    /**
     * Splits 0xRRGGBB into hue, saturation and lightness (0..255) and the chroma weight; hue is
     * stored pre-multiplied by that weight so that window sums can be divided back.
     */
    void setColour(int rgb) {
        double r = (rgb >> 16 & 255) / 256.0;
        double g = (rgb >> 8 & 255) / 256.0;
        double b = (rgb & 255) / 256.0;
        double min = Math.min(r, Math.min(g, b));
        double max = Math.max(r, Math.max(g, b));
        double h = 0.0;
        double s = 0.0;
        double l = (min + max) / 2.0;
        if (min != max) {
            s = l < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
            if (r == max) {
                h = (g - b) / (max - min);
            } else if (g == max) {
                h = 2.0 + (b - r) / (max - min);
            } else {
                h = 4.0 + (r - g) / (max - min);
            }
        }

        h /= 6.0;
        int saturation = Math.min(255, (int) (s * 256.0));
        int lightness = Math.min(255, (int) (l * 256.0));
        int weight = l > 0.5 ? (int) ((1.0 - l) * s * 512.0) : (int) (l * s * 512.0);
        if (weight < 1) {
            weight = 1;
        }

        this.saturation = saturation * 284031287;
        this.lightness = lightness * 1563731903;
        this.hueWeight = weight * -1063731585;
        this.hue = (int) (h * weight) * -1318444347;
    }

    int getHue() {
        return this.hue * -138474483;
    }

    int getSaturation() {
        return this.saturation * -1186657145;
    }

    int getLightness() {
        return this.lightness * 509823039;
    }

    static int getHueMultiplier(TileMap tile) {
        return tile.hueWeight * 1560609151;
    }
}
