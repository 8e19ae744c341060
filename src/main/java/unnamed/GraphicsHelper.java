package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Paints at device pixels: on a scaled graphics the painter gets an unscaled graphics with the
 * area converted to device coordinates, and the scale factor.
 */
public final class GraphicsHelper {
    public interface Painter {
        void paint(Graphics2D g, int x, int y, int width, int height, double scaleFactor);
    }

    public static void paintUnscaled(Graphics2D g, int x, int y, int width, int height, Painter painter) {
        AffineTransform transform = g.getTransform();
        double scaleX = transform.getScaleX();
        double scaleY = transform.getScaleY();
        if (scaleX == 1 && scaleY == 1) {
            painter.paint(g, x, y, width, height, 1);
            return;
        }
        double deviceX = x * scaleX + transform.getTranslateX();
        double deviceY = y * scaleY + transform.getTranslateY();
        int deviceWidth = (int) Math.round(width * scaleX);
        int deviceHeight = (int) Math.round(height * scaleY);
        try {
            g.setTransform(new AffineTransform(1, 0, 0, 1, Math.floor(deviceX), Math.floor(deviceY)));
            painter.paint(g, 0, 0, deviceWidth, deviceHeight, scaleX);
        } finally {
            g.setTransform(transform);
        }
    }
}
