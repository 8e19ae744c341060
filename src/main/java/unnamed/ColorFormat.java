package unnamed;

/**
 * Colour markup for drawn text.
 */
public class ColorFormat {
    /**
     * The tag that draws the following text in the given RGB colour.
     */
    static String colorCode(int rgb, int guard) {
        return "<col=" + Integer.toHexString(rgb & 0xffffff) + ">";
    }
}
