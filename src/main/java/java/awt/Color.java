/*
 * An immutable colour held as one int with alpha in the top byte, then red, green and blue. The
 * constructors either check each channel and pack it, or take a packed int directly. The getters
 * shift and mask that int, and equals and hashCode use it as is.
 */
package java.awt;

import java.io.Serializable;

public class Color implements Paint, Serializable {
    private static final long serialVersionUID = 118526816881161077L;

    /**
     * Each lower-case constant and its upper-case twin are the same object, so either name
     * compares identical.
     */
    public static final Color white = new Color(255, 255, 255);
    public static final Color WHITE = white;
    public static final Color lightGray = new Color(192, 192, 192);
    public static final Color LIGHT_GRAY = lightGray;
    public static final Color gray = new Color(128, 128, 128);
    public static final Color GRAY = gray;
    public static final Color darkGray = new Color(64, 64, 64);
    public static final Color DARK_GRAY = darkGray;
    public static final Color black = new Color(0, 0, 0);
    public static final Color BLACK = black;
    public static final Color red = new Color(255, 0, 0);
    public static final Color RED = red;
    public static final Color pink = new Color(255, 175, 175);
    public static final Color PINK = pink;
    public static final Color orange = new Color(255, 200, 0);
    public static final Color ORANGE = orange;
    public static final Color yellow = new Color(255, 255, 0);
    public static final Color YELLOW = yellow;
    public static final Color green = new Color(0, 255, 0);
    public static final Color GREEN = green;
    public static final Color magenta = new Color(255, 0, 255);
    public static final Color MAGENTA = magenta;
    public static final Color cyan = new Color(0, 255, 255);
    public static final Color CYAN = cyan;
    public static final Color blue = new Color(0, 0, 255);
    public static final Color BLUE = blue;

    /**
     * darker multiplies each channel by this and truncates: 255 becomes 178 and 128 becomes 89.
     */
    private static final double FACTOR = 0.7;

    /**
     * Packed as 0xAARRGGBB.
     */
    final int value;

    public Color(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color(int r, int g, int b, int a) {
        // The range check runs first, so the masks below never drop bits in practice; for example,
        // (255, 128, 0) packs to 0xFFFF8000.
        check(r, g, b, a);
        value = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    /**
     * The top byte is ignored and the colour is opaque.
     */
    public Color(int rgb) {
        // OR-ing in 0xff000000 forces alpha to 255; 0x00336699 becomes 0xFF336699.
        value = 0xff000000 | rgb;
    }

    public Color(int rgba, boolean hasalpha) {
        // With hasalpha true the top byte is kept as alpha, so 0x00336699 is fully transparent.
        value = hasalpha ? rgba : 0xff000000 | rgba;
    }

    private static void check(int r, int g, int b, int a) {
        // The message names every channel that is out of range; (300, 0, -1) gives "... Red Blue".
        if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255 || a < 0 || a > 255) {
            throw new IllegalArgumentException("Color parameter outside of expected range:"
                    + (r < 0 || r > 255 ? " Red" : "") + (g < 0 || g > 255 ? " Green" : "")
                    + (b < 0 || b > 255 ? " Blue" : "") + (a < 0 || a > 255 ? " Alpha" : ""));
        }
    }

    public int getRed() { return (value >> 16) & 0xFF; }

    public int getGreen() { return (value >> 8) & 0xFF; }

    public int getBlue() { return value & 0xFF; }

    /**
     * The shift sign-extends, so the mask is needed: for 0xFF000000 the shift gives -1 and the
     * mask turns it into 255.
     */
    public int getAlpha() { return (value >> 24) & 0xFF; }

    public int getRGB() { return value; }

    /**
     * Alpha is kept as it is; (255, 128, 64) becomes (178, 89, 44).
     */
    public Color darker() {
        return new Color(Math.max((int) (getRed() * FACTOR), 0), Math.max((int) (getGreen() * FACTOR), 0),
                Math.max((int) (getBlue() * FACTOR), 0), getAlpha());
    }

    @Override
    public int getTransparency() {
        int alpha = getAlpha();
        // Only alpha 255 counts as opaque and only alpha 0 as bitmask; every value in between is
        // translucent.
        return alpha == 0xff ? OPAQUE : alpha == 0 ? BITMASK : TRANSLUCENT;
    }

    @Override
    public int hashCode() {
        // The packed value includes alpha, so this stays consistent with equals.
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Colours that differ only in alpha are not equal.
        return obj instanceof Color && ((Color) obj).getRGB() == this.getRGB();
    }

    @Override
    public String toString() {
        // Alpha is not printed.
        return getClass().getName() + "[r=" + getRed() + ",g=" + getGreen() + ",b=" + getBlue() + "]";
    }
}
