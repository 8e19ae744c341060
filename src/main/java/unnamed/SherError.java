package unnamed;

/**
 * Colour blending of the title fire's palette.
 */
public class SherError {
    /**
     * The RGB colour step/64 of the way from one colour to the other, each channel blended alone.
     */
    static int interpolateColor(int from, int to, int step, int guard) {
        int inverse = 64 - step;
        int red = ((from >> 16 & 0xff) * inverse + (to >> 16 & 0xff) * step) / 64;
        int green = ((from >> 8 & 0xff) * inverse + (to >> 8 & 0xff) * step) / 64;
        int blue = ((from & 0xff) * inverse + (to & 0xff) * step) / 64;
        return red << 16 | green << 8 | blue;
    }
}
