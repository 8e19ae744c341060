package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import androidx.annotation.RequiresApi;

/**
 * Typeface helpers.
 */
final class TypefaceUtil {
    /**
     * The font file a typeface draws Latin text with: the font of the glyph of "a" shaped in
     * that typeface, or null when it yields no glyph.
     */
    @RequiresApi(31)
    static Font getFont(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        PositionedGlyphs glyphs = TextRunShaper.shapeTextRun("a", 0, 1, 0, 1, 0f, 0f, false, paint);
        return glyphs.glyphCount() > 0 ? glyphs.getFont(0) : null;
    }
}
