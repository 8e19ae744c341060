/*
 * An abstract link from a device to its bounds, with one concrete helper that makes images of a
 * fixed int RGB type for every configuration.
 */
package java.awt;

import java.awt.image.BufferedImage;

public abstract class GraphicsConfiguration {
    protected GraphicsConfiguration() {
    }

    public abstract GraphicsDevice getDevice();

    public abstract Rectangle getBounds();

    /**
     * An opaque image in the screen's pixel layout.
     */
    public BufferedImage createCompatibleImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }
}
