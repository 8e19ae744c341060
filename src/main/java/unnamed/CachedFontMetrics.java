/*
 * Supplies AWT FontMetrics measured with an Android Paint, so AWT text layout can run on Android
 * typefaces. get shares one instance per Font through a concurrent map. The constructor resolves
 * the typeface, rounds the Paint's ascent, descent and leading up to whole pixels, and precomputes
 * widths for chars 0 to 127. Width queries use that table for ASCII and ask the Paint for
 * everything else, rounding each result up.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.concurrent.ConcurrentHashMap;

public final class CachedFontMetrics extends FontMetrics {
   private static final ConcurrentHashMap<Font, CachedFontMetrics> CACHE = new ConcurrentHashMap<>();
   private final int[] asciiWidths = new int[128];
   private final char[] charBuffer = new char[1];
   private final float[] widthBuffer = new float[1];
   private final Paint paint;
   private final int ascent;
   private final int descent;
   private final int leading;
   private final int height;

   public static int findMissingGlyph(Font font, String text) {
      Paint paint = new Paint();
      paint.setTypeface(resolveTypeface(font));
      paint.setTextSize(font.getSize2D());

      // Steps by code point, so a surrogate pair is tested as one two-char string. The returned
      // value is a char offset into text, and -1 means every code point has a glyph. The size
      // comes from getSize2D here, not from the clamped getFontSize.
      for(int offset = 0; offset < text.length(); offset += Character.charCount(text.codePointAt(offset))) {
         if (!paint.hasGlyph(text.substring(offset, offset + Character.charCount(text.codePointAt(offset))))) {
            return offset;
         }
      }

      return -1;
   }

   public static CachedFontMetrics get(Font font) {
      if (font == null) {
         return null;
      } else {
         CachedFontMetrics metrics = CACHE.get(font);
         if (metrics != null) {
            return metrics;
         } else {
            metrics = new CachedFontMetrics(font);
            // Two threads may both build metrics for the same font. putIfAbsent keeps whichever
            // was stored first, both callers receive that one, and the other is discarded.
            CachedFontMetrics existing = CACHE.putIfAbsent(font, metrics);
            return existing != null ? existing : metrics;
         }
      }
   }

   @Override
   public int charWidth(int codePoint) {
      // Code points above 0xFFFF are measured as their surrogate pair; others use the char
      // overload.
      if (Character.isSupplementaryCodePoint(codePoint)) {
         return this.charsWidth(Character.toChars(codePoint), 0, 2);
      }
      return this.charWidth((char)codePoint);
   }

   public static float getFontSize(Font font) {
      // Uses the integer size and clamps it to at least 1, so a font of size 0 still gets a
      // positive Paint text size.
      return Math.max(1.0F, (float)font.getSize());
   }

   public CachedFontMetrics(Font font) {
      super(font);
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setTextSize(getFontSize(font));
      this.paint.setTypeface(resolveTypeface(font));
      android.graphics.Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
      // Android reports ascent as a negative offset above the baseline, so it is negated here. For
      // example, an ascent of -11.2 becomes 12 after ceil, and any negative result is clamped to
      // 0.
      this.ascent = Math.max(0, (int)Math.ceil((double)(-fontMetrics.ascent)));
      this.descent = Math.max(0, (int)Math.ceil((double)fontMetrics.descent));
      this.leading = Math.max(0, (int)Math.ceil((double)fontMetrics.leading));
      this.height = this.ascent + this.descent + this.leading;
      char[] chars = new char[128];

      for(int index = 0; index < chars.length; ++index) {
         chars[index] = (char)index;
      }

      float[] widths = new float[chars.length];
      // A single getTextWidths call measures all 128 chars, and each width is rounded up for
      // charWidth.
      this.paint.getTextWidths(chars, 0, chars.length, widths);

      for(int index = 0; index < this.asciiWidths.length; ++index) {
         this.asciiWidths[index] = (int)Math.ceil((double)widths[index]);
      }

   }

   static Typeface resolveTypeface(Font font) {
      Typeface typeface = TypefaceCache.find(font.getName());
      // A typeface found by font name is used as is, and the AWT style is then not applied.
      // Otherwise AWT styles 1, 2 and 3 (bold, italic, bold italic) are passed on as the Android
      // style of the default family, and any other value gets the plain default.
      if (typeface != null) {
         return typeface;
      } else {
         int style = font.getStyle();
         if (style == 1) {
            return Typeface.create(Typeface.DEFAULT, 1);
         } else if (style == 2) {
            return Typeface.create(Typeface.DEFAULT, 2);
         } else {
            return style == 3 ? Typeface.create(Typeface.DEFAULT, 3) : Typeface.DEFAULT;
         }
      }
   }

   @Override
   public int charWidth(char ch) {
      if (ch < 128) {
         return this.asciiWidths[ch];
      } else {
         // The char and width buffers are fields reused across calls, so the lock stops two
         // threads from overwriting each other's input or result.
         synchronized(this) {
            this.charBuffer[0] = ch;
            this.paint.getTextWidths(this.charBuffer, 0, 1, this.widthBuffer);
            return (int)Math.ceil((double)this.widthBuffer[0]);
         }
      }
   }

   @Override
   public int charsWidth(char[] chars, int offset, int length) {
      return chars != null && length > 0 ? (int)Math.ceil((double)this.paint.measureText(chars, offset, length)) : 0;
   }

   @Override
   public int getAscent() {
      return this.ascent;
   }

   @Override
   public int getDescent() {
      return this.descent;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public int getLeading() {
      return this.leading;
   }

   @Override
   public int stringWidth(String text) {
      return text != null && !text.isEmpty() ? (int)Math.ceil((double)this.paint.measureText(text)) : 0;
   }
}
