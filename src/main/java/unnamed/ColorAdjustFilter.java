package unnamed;

import java.awt.image.RGBImageFilter;

/**
 * Turns each pixel grey by luminance, then applies brightness and contrast, and optionally scales
 * alpha.
 */
public class ColorAdjustFilter extends RGBImageFilter {

    private final int brightness;
    private final int contrast;
    /**
     * Alpha
     * 0 ~ 100
     */
    private final int alpha;

    /**
     * the internal values for brightness and contrast
     */
    private final float brightnessFactor, contrastFactor;

    /**
     * the constructor for ColorAdjustFilter
     *
     * @param brightness the brightness of the image, minimum is -100, maximum is
     *                   100
     * @param contrast   the contrast of the image, minimum is -100, maximum is
     *                   100
     * @param alpha      the alpha of the image, minimum is 0, maximum is
     *                   100
     */
    public ColorAdjustFilter(int brightness, int contrast, int alpha) {
        // Out-of-range arguments are clamped, not rejected.
        this.brightness = Math.max(-100, Math.min(100, brightness));
        this.contrast = Math.max(-100, Math.min(100, contrast));
        this.alpha = Math.max(0, Math.min(100, alpha));

        // Cubing keeps the sign and softens small settings: 100 gives 100.0, 50 gives 12.5, -20
        // gives -0.8.
        this.brightnessFactor = (float) (Math.pow(this.brightness, 3) / 10000D);
        this.contrastFactor = this.contrast / 100f;
        // The output depends only on rgb, not position, so palette entries can be filtered
        // directly.
        super.canFilterIndexColorModel = true;
    }

    /**
     * Create a preset ColorAdjustFilter.
     *
     * @param inverse whether the preset is inverse or not
     */
    public static ColorAdjustFilter createPreset(boolean inverse) {
        if (inverse) {
            return new ColorAdjustFilter(-20, -70, 100);
        } else {
            return new ColorAdjustFilter(25, -25, 100);
        }
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        // The weights sum to 1, so lum stays within 0..255.
        double red = ((rgb >> 16) & 255) * 0.3;
        double green = ((rgb >> 8) & 255) * 0.59;
        double blue = (rgb & 255) * 0.11;
        int lum = (int) (red + green + blue);
        // A positive factor pulls toward 255: lum 100 at 12.5 gives (100 + 3187.5) / 13.5, which
        // is 243. A negative factor divides: at -0.8, 100 becomes 55.
        lum = (int) ((this.brightnessFactor >= 0) ? (lum + 255 * this.brightnessFactor) / (1f + this.brightnessFactor) : lum / (1 - this.brightnessFactor));
        // Negative contrast squeezes toward 127: at factor -0.3, 200 becomes 148.
        lum = (int) ((this.contrastFactor >= 0) ? (lum >= 127 ? lum + ((255 - lum) * this.contrastFactor) : (lum -= lum * this.contrastFactor)) : ((lum - 127) * (1 + this.contrastFactor)) + 127);
        // At alpha 100 the source alpha is kept; otherwise it is scaled, so 255 at alpha 50
        // becomes 127.
        return this.alpha == 100 ? (rgb & 0xFF000000) | (lum << 16) | (lum << 8) | lum : ((rgb >> 24) & 0xFF) * this.alpha / 100 << 24 | (lum << 16) | (lum << 8) | lum;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }
}
