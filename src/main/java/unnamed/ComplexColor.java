package unnamed;

import android.content.res.Resources;
import androidx.core.content.res.ComplexColorCompat;

/**
 * A plain color, or a color resource (gradient or color state list) inflated by androidx.
 */
public final class ComplexColor {
    private final ComplexColorCompat inflated;
    private final int color;

    private ComplexColor(ComplexColorCompat inflated, int color) {
        this.inflated = inflated;
        this.color = color;
    }

    static ComplexColor ofColor(int color) {
        return new ComplexColor(null, color);
    }

    /**
     * Null when the resource is neither a gradient nor a color state list.
     */
    static ComplexColor inflate(Resources resources, int id, Resources.Theme theme) {
        ComplexColorCompat inflated = ComplexColorCompat.inflate(resources, id, theme);
        return inflated == null ? null : new ComplexColor(inflated, inflated.getColor());
    }
}
