package unnamed;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Helpers of the completion popups.
 */
final class PopupUtil {
    /**
     * The bounds of the screen showing the point, or of the default screen when none does.
     */
    static Rectangle screenBoundsAt(int x, int y) {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        for (GraphicsDevice device : environment.getScreenDevices()) {
            Rectangle bounds = device.getDefaultConfiguration().getBounds();
            if (bounds.contains(x, y)) {
                return bounds;
            }
        }
        return environment.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
    }

    /**
     * Whether the text starts with the prefix, ignoring case.
     */
    static boolean matches(String text, String prefix) {
        return text != null && text.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
