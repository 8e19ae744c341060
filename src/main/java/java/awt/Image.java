/*
 * An abstract image whose size is read with an observer and whose pixels are drawn through
 * getGraphics.
 */
package java.awt;

import java.awt.image.ImageObserver;

public abstract class Image {
    protected Image() {
    }

    public abstract int getWidth(ImageObserver observer);

    public abstract int getHeight(ImageObserver observer);

    public abstract Graphics getGraphics();
}
