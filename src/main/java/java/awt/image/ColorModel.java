/*
 * Holds the pixel size, transfer type and alpha flags that every colour model has; subclasses
 * decode a pixel with getRGB and make sample models that fit their layout.
 */
package java.awt.image;

import java.awt.Transparency;

public abstract class ColorModel implements Transparency {
    protected int pixel_bits;
    protected int transferType;
    /**
     * Fixed at construction; hasAlpha and isAlphaPremultiplied are final, so subclasses cannot
     * change what they report.
     */
    final boolean supportsAlpha;
    final boolean isAlphaPremultiplied;
    final int transparency;

    protected ColorModel(int bits, boolean hasAlpha, boolean isAlphaPremultiplied, int transparency, int transferType) {
        this.pixel_bits = bits;
        this.supportsAlpha = hasAlpha;
        this.isAlphaPremultiplied = isAlphaPremultiplied;
        this.transparency = transparency;
        this.transferType = transferType;
    }

    public final boolean hasAlpha() { return supportsAlpha; }

    public final boolean isAlphaPremultiplied() { return isAlphaPremultiplied; }

    @Override
    public int getTransparency() { return transparency; }

    /**
     * The pixel as non-premultiplied 0xAARRGGBB.
     */
    public abstract int getRGB(int pixel);

    public abstract SampleModel createCompatibleSampleModel(int w, int h);
}
