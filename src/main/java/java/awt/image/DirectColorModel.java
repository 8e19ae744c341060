/*
 * Decodes packed pixels with the inherited maskArray, maskBits and maskOffsets, indexed 0 red, 1
 * green, 2 blue, 3 alpha. Each component is scaled to 0..255, and a premultiplied colour is then
 * divided back by alpha.
 */
package java.awt.image;

import java.awt.color.ColorSpace;

/**
 * RGB (and alpha) packed into one int under bit masks. A premultiplied model stores colour already
 * multiplied by alpha; getRGB undoes that.
 */
public class DirectColorModel extends PackedColorModel {
    public DirectColorModel(int bits, int rmask, int gmask, int bmask) {
        // No alpha mask, and not premultiplied.
        this(bits, rmask, gmask, bmask, 0);
    }

    public DirectColorModel(int bits, int rmask, int gmask, int bmask, int amask) {
        super(bits, rmask, gmask, bmask, amask, false, DataBuffer.TYPE_INT);
    }

    public DirectColorModel(ColorSpace space, int bits, int rmask, int gmask, int bmask, int amask,
                            boolean isAlphaPremultiplied, int transferType) {
        super(bits, rmask, gmask, bmask, amask, isAlphaPremultiplied, transferType);
    }

    public final int getRedMask() { return maskArray[0]; }

    public final int getGreenMask() { return maskArray[1]; }

    public final int getBlueMask() { return maskArray[2]; }

    /**
     * Reports 0 when the model has no alpha, whatever mask was stored.
     */
    public final int getAlphaMask() { return supportsAlpha ? maskArray[3] : 0; }

    private int component(int pixel, int index) {
        int bits = maskBits[index];
        // A component with no mask bits reads as 0.
        if (bits == 0) return 0;
        int v = (pixel & maskArray[index]) >>> maskOffsets[index];
        if (bits == 8) return v;
        int max = (1 << bits) - 1;
        // Rescales an n-bit value to 0..255 with rounding: e.g. 5 bits hold at most 31, and v 16
        // gives (16 * 255 + 15) / 31 = 132.
        return (v * 255 + max / 2) / max;
    }

    @Override
    public int getRGB(int pixel) {
        // Without alpha the pixel is opaque.
        int a = supportsAlpha ? component(pixel, 3) : 255;
        int r = component(pixel, 0);
        int g = component(pixel, 1);
        int b = component(pixel, 2);
        if (isAlphaPremultiplied && a != 255) {
            if (a == 0) {
                r = g = b = 0;
            } else {
                // Same division as the premultiplied reads in BufferedImage: e.g. a 128 and r 64
                // give 127, and the clamp keeps a colour above its alpha from passing 255.
                r = Math.min(255, r * 255 / a);
                g = Math.min(255, g * 255 / a);
                b = Math.min(255, b * 255 / a);
            }
        }
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
