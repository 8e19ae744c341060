package unnamed;

import java.awt.Color;

/**
 * Colors derived from other colors through a chain of filters.
 */
public final class ColorUtil {
    public interface ColorFilter {
        Color apply(Color color);
    }

    /**
     * Runs the color through the filters in order; with no filters the color comes back as is.
     */
    public static Color applyFilters(Color color, ColorFilter... filters) {
        for (ColorFilter filter : filters) {
            color = filter.apply(color);
        }
        return color;
    }
}
