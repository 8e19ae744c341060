/*
 * Base image whose size and drawing are left to subclasses; the size getters that take an observer
 * ignore it and answer at once, and getGraphics returns createGraphics.
 */
package java.awt.image;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.Transparency;

/**
 * An image whose contents may be lost; validate says whether they must be drawn again.
 */
public abstract class VolatileImage extends Image implements Transparency {
    /**
     * Result codes returned by validate.
     */
    public static final int IMAGE_OK = 0;
    public static final int IMAGE_RESTORED = 1;
    public static final int IMAGE_INCOMPATIBLE = 2;

    /**
     * Returned by getTransparency; it stays TRANSLUCENT unless a subclass assigns another value.
     */
    protected int transparency = TRANSLUCENT;

    public abstract BufferedImage getSnapshot();

    public abstract int getWidth();

    public abstract int getHeight();

    @Override
    public Graphics getGraphics() {
        return createGraphics();
    }

    public abstract Graphics2D createGraphics();

    public abstract int validate(GraphicsConfiguration gc);

    public abstract boolean contentsLost();

    public abstract ImageCapabilities getCapabilities();

    /**
     * The size is always known, so the observer is never notified.
     */
    @Override
    public int getWidth(java.awt.image.ImageObserver observer) {
        return getWidth();
    }

    @Override
    public int getHeight(java.awt.image.ImageObserver observer) {
        return getHeight();
    }

    @Override
    public int getTransparency() {
        return transparency;
    }
}
