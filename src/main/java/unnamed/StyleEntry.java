package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * How one kind of token is drawn: foreground, background (null for none), font (null for the
 * editor's font) and the metrics of that font.
 */
public class StyleEntry implements Cloneable {
    public Color foreground;
    public Color background;
    public Font font;
    public FontMetrics metrics;

    public StyleEntry() {
        this(null);
    }

    public StyleEntry(Color foreground) {
        this(foreground, null, null);
    }

    public StyleEntry(Color foreground, Color background, Font font) {
        this.foreground = foreground;
        this.background = background;
        this.font = font;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
