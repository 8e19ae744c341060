/*
 * Holds a fixed color, falling back to red when null is given, and runs other colors through its
 * filter chain. The first time a filtered result equals this color, the input RGB is remembered;
 * that RGB then returns this object directly without filtering again.
 */
package unnamed;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class ColorFilterResource extends ColorUIResource
{
    private boolean matched;
    private int lastRgb;
    private final ColorUtil.ColorFilter[] filters;

    public ColorFilterResource(Color color, ColorUtil.ColorFilter... filters)
    {
        super(color == null ? Color.red : color);
        this.filters = filters;
    }

    public Color filter(Color color)
    {
        // matched is never reset, so only the first input RGB that maps onto this color is cached.
        if ((this.matched && this.lastRgb == color.getRGB()) || color == this)
        {
            return this;
        }

        Color filtered = ColorUtil.applyFilters(color, filters);
        if (!this.matched && filtered.getRGB() == this.getRGB())
        {
            this.matched = true;
            this.lastRgb = color.getRGB();
        }

        return filtered;
    }

    public ColorUtil.ColorFilter[] getFilters()
    {
        return filters;
    }
}
