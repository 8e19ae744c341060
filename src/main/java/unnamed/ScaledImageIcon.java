/*
 * Swing icon that paints a source image at the combined device and user-interface scale. paintIcon
 * hands off to the wrapped ImageIcon when nothing needs resizing, reuses a cached bitmap when both
 * scales match the last paint, or else asks createScaledImage for a new image, resamples it to the
 * exact target size if needed, caches it and draws it; without a usable image it fills a red box.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ScaledImageIcon implements Icon {
    /**
     * Device scale and user scale from the last successful render; together with cachedImage they
     * decide whether the cache can be reused.
     */
    private double scale;
    private float lastScale;
    private Image cachedImage;
    private final ImageIcon wrappedIcon;
    private final int baseWidth;
    private final int baseHeight;

    public ScaledImageIcon(ImageIcon icon, int width, int height) {
        this.wrappedIcon = icon;
        this.baseWidth = width;
        this.baseHeight = height;
    }

    private BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage)image;
        } else {
            // Other images are copied into a new TYPE_INT_ARGB image so scaleImage always receives
            // a BufferedImage; the graphics are disposed even if drawing fails.
            BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), 2);
            Graphics graphics = buffered.createGraphics();

            try {
                graphics.drawImage(image, 0, 0, null);
            } finally {
                graphics.dispose();
            }

            return buffered;
        }
    }

    private void drawCached(Graphics graphics, int x, int y) {
        // The cached bitmap already has the full target pixel size; above a device scale of 1 it
        // is drawn through GraphicsHelper.paintUnscaled, whose callback draws it at the given
        // origin and ignores the supplied size and factor.
        if (this.scale > 1.0D) {
            ScaledImageIcon icon = this;
            GraphicsHelper.paintUnscaled((Graphics2D)graphics, x, y, 100, 100, (g2d, px, py, width, height, scaleFactor) -> {
                g2d.drawImage(icon.cachedImage, px, py, null);
            });
        } else {
            graphics.drawImage(this.cachedImage, x, y, null);
        }

    }

    private BufferedImage scaleImage(BufferedImage source, int width, int height, Object hint) {
        BufferedImage scaled = new BufferedImage(width, height, 2);
        Graphics2D g2d = scaled.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
            g2d.drawImage(source, 0, 0, width, height, null);
        } finally {
            g2d.dispose();
        }

        return scaled;
    }

    protected Image createScaledImage(int width, int height) {
        throw null;
    }

    @Override
    public int getIconHeight() {
        return GraphicsUtil.scale(this.baseHeight);
    }

    @Override
    public int getIconWidth() {
        return GraphicsUtil.scale(this.baseWidth);
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        double systemScale = GraphicsUtil.deviceScale((Graphics2D)graphics);
        float userScale = GraphicsUtil.uiScale();
        double totalScale = (double)userScale * systemScale;
        // Fast path: at a total scale of exactly 1 and with the base size equal to the wrapped
        // icon's size, the wrapped icon paints itself and nothing is cached.
        if (totalScale == 1.0D && this.wrappedIcon != null && this.baseWidth == this.wrappedIcon.getIconWidth() && this.baseHeight == this.wrappedIcon.getIconHeight()) {
            this.wrappedIcon.paintIcon(component, graphics, x, y);
        } else if (systemScale == this.scale && userScale == this.lastScale && this.cachedImage != null) {
            this.drawCached(graphics, x, y);
        } else {
            // Target size rounds the base size times totalScale, for example 16 at 1.5 gives 24.
            int targetWidth = (int)Math.round((double)this.baseWidth * totalScale);
            int targetHeight = (int)Math.round((double)this.baseHeight * totalScale);
            Image image = this.createScaledImage(targetWidth, targetHeight);
            int imageWidth;
            int imageHeight;
            if (image != null) {
                imageWidth = image.getWidth(null);
                imageHeight = image.getHeight(null);
            } else {
                // A null image is marked with -1 sizes so it takes the red-box branch below; AWT
                // getWidth also returns -1 while an image's size is not yet known.
                imageWidth = -1;
                imageHeight = -1;
            }

            if (imageWidth >= 0 && imageHeight >= 0) {
                if (imageWidth != targetWidth || imageHeight != targetHeight) {
                    Object hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
                    float ratio = (float)targetWidth / (float)imageWidth;
                    // Small icons scaled by a whole factor keep sharp pixels
                    if ((int)ratio == ratio && ratio > 1.0F && imageWidth <= 16 && imageHeight <= 16) {
                        hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
                    }

                    image = this.scaleImage(this.toBufferedImage(image), targetWidth, targetHeight, hint);
                }

                // The cache is stored only on this branch, so a missing image is retried on every
                // paint.
                this.scale = systemScale;
                this.lastScale = userScale;
                this.cachedImage = image;
                this.drawCached(graphics, x, y);
            } else {
                // The fallback covers the reported icon size from GraphicsUtil.scale, not the
                // rounded target size.
                graphics.setColor(Color.red);
                graphics.fillRect(x, y, this.getIconWidth(), this.getIconHeight());
            }

        }
    }
}
