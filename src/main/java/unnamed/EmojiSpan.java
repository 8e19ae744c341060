package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import androidx.annotation.NonNull;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * Base of the spans that draw one emoji from the emoji font: the emoji is scaled to the height of
 * the surrounding text, and its width follows from the same ratio.
 */
public abstract class EmojiSpan extends ReplacementSpan {
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private final TypefaceEmojiRasterizer rasterizer;
    private int width;

    EmojiSpan(@NonNull TypefaceEmojiRasterizer rasterizer) {
        this.rasterizer = rasterizer;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(fontMetrics);
        int fontHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent);
        float ratio = fontHeight * 1.0f / rasterizer.getHeight();
        width = (int) (rasterizer.getWidth() * ratio);
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }

    @NonNull
    public final TypefaceEmojiRasterizer getTypefaceRasterizer() {
        return rasterizer;
    }

    /**
     * The width measured by the last getSize.
     */
    final int getWidth() {
        return width;
    }
}
