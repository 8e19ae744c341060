package java.awt.image;

import java.awt.Image;

/**
 * Copies a rectangle of an image into an int array as default RGB (0xAARRGGBB) values.
 */
public class PixelGrabber {
    private final Image image;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int[] pixels;
    private final int offset;
    private final int scansize;
    private boolean done;

    public PixelGrabber(Image img, int x, int y, int w, int h, int[] pix, int off, int scansize) {
        this.image = img;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.pixels = pix;
        this.offset = off;
        this.scansize = scansize;
    }

    /**
     * False when the image has no pixels to give or the rectangle leaves it.
     */
    public synchronized boolean grabPixels() throws InterruptedException {
        if (done) return true;
        BufferedImage src = image instanceof BufferedImage ? (BufferedImage) image
                : image instanceof VolatileImage ? ((VolatileImage) image).getSnapshot() : null;
        if (src == null || x < 0 || y < 0 || x + width > src.getWidth() || y + height > src.getHeight()) return false;
        synchronized (src) {
            src.getRGB(x, y, width, height, pixels, offset, scansize);
        }
        done = true;
        return true;
    }

    public synchronized int[] getPixels() {
        return done ? pixels : null;
    }
}
