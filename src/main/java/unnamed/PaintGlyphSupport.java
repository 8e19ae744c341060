/*
 * Asks an Android Paint whether its current typeface can draw the given text.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintGlyphSupport {
    public static boolean hasGlyph(Paint paint, String text) {
        return paint.hasGlyph(text);
    }
}
