package java.awt.image;

/**
 * Changes the colour of each pixel on its own, through filterRGB.
 */
public abstract class RGBImageFilter implements Cloneable {
    protected boolean canFilterIndexColorModel;

    protected RGBImageFilter() {
    }

    public abstract int filterRGB(int x, int y, int rgb);
}
