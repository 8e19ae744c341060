/*
 * Base for painters that draw an image into a rectangle; the subclass is asked to rescale only
 * when the rectangle's size differs from the last painted size, and drawing then happens at the
 * rectangle's origin.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;

public abstract class ImagePainter implements Renderable2 {

    protected MediaTracker tracker;
    private Image image;
    private Document2 owner;
    private int width;
    private int height;
    private int quality;

    public ImagePainter(Document2 host) {

        this.owner = host;
        // MediaTracker needs a Component, so the host serves as the tracker's target.
        this.tracker = new MediaTracker(host);
        this.quality = 2;
    }

    @Override
    public final void paint(Graphics g, Rectangle r) {

        if (r.width != this.width || r.height != this.height) {

            // The size is recorded only after resize returns, so if resize throws, the next paint
            // tries again.
            this.resize(r.width, r.height, this.getQuality());

            this.width = r.width;
            this.height = r.height;
        }

        this.drawImage(g, r.x, r.y);
    }

    public Image getImage() {
        return image;
    }

    public Document2 getOwner() {
        return owner;
    }

    public int getQuality() {
        return quality;
    }

    protected abstract void drawImage(Graphics g, int x, int y);

    protected abstract void resize(int width, int height, int quality);

    public void setImage(Image image) {
        this.image = image;
        this.width = -1;
        // forces a resize on the next paint
    }
}
