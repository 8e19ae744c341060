/*
 * Draws an emoji span with the text styles that cover it. draw first resolves a paint: it copies
 * the incoming paint into a reused TextPaint and applies every non-metric-affecting CharacterStyle
 * over that range, or falls back to the incoming paint. It then fills a background rectangle when
 * that paint has a nonzero bgColor, adds an indicator rectangle when EmojiCompat enables it, and
 * lets the rasterizer draw the glyph. The indicator paint is static and shared by all instances;
 * the scratch paint belongs to one instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class EmojiHighlightSpan extends EmojiSpan {
    /**
     * Created on the first indicator draw and never rebuilt, so the indicator color is read from
     * EmojiCompat only once for all spans.
     */
    @Nullable
    private static Paint backgroundPaint;

    /**
     * Scratch paint that is reused across draws; it is allocated the first time another style
     * overlaps this span.
     */
    @Nullable
    private TextPaint textPaint;

    public EmojiHighlightSpan(@NonNull TypefaceEmojiRasterizer rasterizer) {
        super(rasterizer);
    }

    @Nullable
    private TextPaint resolvePaint(@Nullable CharSequence text, int start, int end, Paint paint) {
        if (text instanceof Spanned) {
            Spanned styledText = (Spanned) text;

            CharacterStyle[] spans = styledText.getSpans(start, end, CharacterStyle.class);
            // When there are no spans, or the only span is this one, there is nothing to layer, so
            // the method goes to the fallback at the end.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                TextPaint textPaint = this.textPaint;
                if (textPaint == null) {
                    this.textPaint = new TextPaint();
                    textPaint = this.textPaint;
                }
                // The paint is reset from the incoming paint first, so styles applied during an
                // earlier draw do not carry over.
                textPaint.set(paint);

                for (CharacterStyle span : spans) {
                    if (!(span instanceof MetricAffectingSpan)) {
                        span.updateDrawState(textPaint);
                    }
                }

                return textPaint;
            }
        }
        // A paint that is not a TextPaint gives null; draw then skips the bgColor highlight and
        // draws the glyph with the raw paint.
        return paint instanceof TextPaint ? (TextPaint) paint : null;
    }

    @NonNull
    private static Paint getBackgroundPaint() {
        if (backgroundPaint == null) {
            backgroundPaint = new TextPaint();
            backgroundPaint.setColor(EmojiCompat.get().getEmojiSpanIndicatorColor());
            backgroundPaint.setStyle(Paint.Style.FILL);
        }
        return backgroundPaint;
    }

    /**
     * The color and style are restored afterward because draw passes this same paint to the
     * rasterizer for the glyph.
     */
    void drawHighlight(Canvas canvas, TextPaint textPaint, float x, float end, float top, float bottom) {
        final int color = textPaint.getColor();
        final Paint.Style style = textPaint.getStyle();

        textPaint.setColor(textPaint.bgColor);
        textPaint.setStyle(Paint.Style.FILL);

        canvas.drawRect(x, top, end, bottom, textPaint);

        textPaint.setStyle(style);
        textPaint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @SuppressLint({"UnknownNullness"}) CharSequence text, @IntRange(from = 0L) int start, @IntRange(from = 0L) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint resolvedPaint = resolvePaint(text, start, end, paint);

        if (resolvedPaint != null) {
            // A bgColor of 0 means no highlight, so no rectangle is drawn.
            if (resolvedPaint.bgColor != 0) {
                drawHighlight(canvas, resolvedPaint, x, x + getWidth(), top, bottom);
            }
        }

        if (EmojiCompat.get().isEmojiSpanIndicatorEnabled()) {
            canvas.drawRect(x, top, x + getWidth(), bottom, getBackgroundPaint());
        }

        getTypefaceRasterizer().draw(canvas, x, y, resolvedPaint != null ? resolvedPaint : paint);
    }
}
