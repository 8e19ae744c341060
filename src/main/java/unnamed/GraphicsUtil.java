package unnamed;

import java.awt.Graphics2D;

/**
 * Scaling of the look-and-feel: the user scale factor (system property "flatlaf.uiScale",
 * default 1) applied to sizes and to graphics, and the device scale a graphics already carries.
 */
public final class GraphicsUtil {
    private static final float UI_SCALE = readScale();

    private static float readScale() {
        String value = System.getProperty("flatlaf.uiScale");
        if (value != null) {
            try {
                float scale = Float.parseFloat(value);
                if (scale > 0) {
                    return scale;
                }
            } catch (NumberFormatException e) {
                // not a number: no user scaling
            }
        }
        return 1f;
    }

    public static float uiScale() {
        return UI_SCALE;
    }

    public static int scale(int value) {
        return UI_SCALE == 1f ? value : Math.round(value * UI_SCALE);
    }

    /**
     * The scale of the graphics' transform, e.g. 2 on a display at 200%.
     */
    public static double deviceScale(Graphics2D g) {
        return g.getTransform().getScaleX();
    }

    /**
     * Scales the graphics by the user scale factor, so unscaled sizes can be painted on it.
     */
    public static void prepareGraphics(Graphics2D g) {
        if (UI_SCALE != 1f) {
            g.scale(UI_SCALE, UI_SCALE);
        }
    }
}
