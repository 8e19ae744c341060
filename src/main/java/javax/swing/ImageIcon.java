package javax.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

/**
 * Icon that draws an image at the image's own size. Without an image the size is -1 by -1, as
 * for an image whose size is not known yet.
 */
public class ImageIcon implements Icon, Serializable {
    private static final long serialVersionUID = 1L;

    private Image image;

    public ImageIcon(Image image) {
        this.image = image;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y, c);
        }
    }

    @Override
    public int getIconWidth() {
        return image == null ? -1 : image.getWidth(null);
    }

    @Override
    public int getIconHeight() {
        return image == null ? -1 : image.getHeight(null);
    }
}
