package unnamed;

/**
 * Bitmap font: per-character advances from the metrics file and, when built from a sprite set,
 * one glyph image per character (offsets, size and palette-indexed pixels). Text may carry markup
 * tags (col, shad, u, str, br, lt, gt, img) which TileMap3.parseTag applies to the shared colour
 * state below; drawing goes to the Rasterizer3 pixel buffer within its clip.
 */
public class Font2 extends ListNode {
    /** Colour state of the text being drawn; -1 means none (no shadow, no line). */
    public static int currentColor = -1;
    public static int defaultColor = -1;
    public static int shadowColor = -1;
    public static int defaultShadow = -1;
    public static int strikeColor = -1;
    public static int underlineColor = -1;
    /** Colour used by draw after setColors. */
    public static int color = -1;
    /** Images that img tags refer to by index. */
    public static CacheEntry2[] spans;

    /** Advance of each of the 256 characters; the other array fields are the same array. */
    public int[] glyphWidths;
    public int[] widths;
    public int[] defaultWidths;
    public int[] tabWidths;
    /** Distance from the top of a line to the baseline. */
    public int ascent;
    /** Height of a line; extraSpacing, lineSpacing and lineHeightAlt hold the same value. */
    public int lineHeight;
    public int extraSpacing;
    public int lineSpacing;
    public int lineHeightAlt;
    /** Highest glyph top and the height below it, so top + height spans a line. */
    public int top;
    public int height;
    /** The ascent, used as the cursor and selection height basis. */
    public int width;

    int[] glyphX;
    int[] glyphY;
    int[] glyphW;
    int[] glyphH;
    int[] palette;
    byte[][] pixels;

    /**
     * A font for measuring only: the metrics give the 256 advances, and a 257th byte, when
     * present, the ascent.
     */
    public Font2(byte[] metrics) {
        int[] advances = new int[256];
        for (int i = 0; i < 256 && i < metrics.length; i++) {
            advances[i] = metrics[i] & 0xff;
        }
        glyphWidths = widths = defaultWidths = tabWidths = advances;
        ascent = metrics.length > 256 ? metrics[256] & 0xff : 0;
        setLineHeight(ascent);
        top = 0;
        height = ascent;
        width = ascent;
    }

    /**
     * A drawable font from its metrics and the sprite set decoded into the shared tables: glyph x
     * and y offsets, widths, heights, palette and per-glyph pixel indices (0 is transparent).
     */
    public Font2(byte[] metrics, int[] xOffsets, int[] yOffsets, int[] glyphWidths, int[] glyphHeights, int[] palette, byte[][] pixels) {
        this(metrics);
        this.glyphX = xOffsets;
        this.glyphY = yOffsets;
        this.glyphW = glyphWidths;
        this.glyphH = glyphHeights;
        this.palette = palette;
        this.pixels = pixels;
        int minTop = Integer.MAX_VALUE;
        int maxBottom = 0;
        int capBottom = 0;
        for (int c = 0; c < pixels.length && c < 256; c++) {
            if (glyphHeights[c] <= 0) {
                continue;
            }
            int bottom = yOffsets[c] + glyphHeights[c];
            minTop = Math.min(minTop, yOffsets[c]);
            maxBottom = Math.max(maxBottom, bottom);
            if (c >= 'A' && c <= 'Z') {
                capBottom = Math.max(capBottom, bottom);
            }
        }
        if (metrics.length <= 256) {
            ascent = capBottom > 0 ? capBottom : maxBottom;
        }
        top = minTop == Integer.MAX_VALUE ? 0 : minTop;
        height = maxBottom - top;
        width = ascent;
        setLineHeight(maxBottom);
    }

    private void setLineHeight(int value) {
        lineHeight = extraSpacing = lineSpacing = lineHeightAlt = value;
    }

    /** True for the tags text may carry between '<' and '>'. */
    public static boolean isMarkupTag(String tag) {
        return tag.equals("br") || tag.equals("lt") || tag.equals("gt") || tag.startsWith("img=")
            || tag.startsWith("col=") || tag.equals("/col") || tag.startsWith("shad=") || tag.equals("shad")
            || tag.equals("/shad") || tag.startsWith("u=") || tag.equals("u") || tag.equals("/u")
            || tag.startsWith("str=") || tag.equals("str") || tag.equals("/str");
    }

    public void applyTag(String tag) {
        TileMap3.parseTag(this, tag);
    }

    /** Starts a new line: the colours go back to the given ones, lines end. */
    public void lineBreak(int color, int shadow) {
        currentColor = color;
        shadowColor = shadow;
        strikeColor = -1;
        underlineColor = -1;
    }

    /** Sets the text and shadow colour for the next draw; they are also what /col and /shad restore. */
    public void setColors(int color, int shadow) {
        defaultColor = color;
        defaultShadow = shadow;
        lineBreak(color, shadow);
    }

    public void setOffset(int color, int shadow) {
        setColors(color, shadow);
    }

    int advance(char c) {
        return glyphWidths[c & 0xff];
    }

    /** Width of the text in pixels; tags take no room, lt and gt count as one character. */
    public int measureWidth(String text) {
        if (text == null) {
            return 0;
        }
        int total = 0;
        int tagStart = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                tagStart = i;
            } else if (c == '>' && tagStart != -1) {
                String tag = text.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) {
                    total += advance('<');
                } else if (tag.equals("gt")) {
                    total += advance('>');
                }
            } else if (tagStart == -1) {
                total += advance(c);
            }
        }
        return total;
    }

    public int getTextWidth(String text) {
        return measureWidth(text);
    }

    public int getStringWidth(String text) {
        return measureWidth(text);
    }

    public int textWidth(String text) {
        return measureWidth(text);
    }

    /**
     * Splits the text at br tags and wraps each part at spaces to the given width (0: no
     * wrapping). Returns the lines.
     */
    java.util.List<String> split(String text, int wrapWidth) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (String part : text.split("<br>", -1)) {
            if (wrapWidth <= 0 || measureWidth(part) <= wrapWidth) {
                lines.add(part);
                continue;
            }
            String line = "";
            for (String word : part.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && measureWidth(joined) > wrapWidth) {
                    lines.add(line);
                    line = word;
                } else {
                    line = joined;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    /** Width of the widest line once the text is wrapped to wrapWidth. */
    public static int maxLineWidth(Font2 font, String text, int wrapWidth) {
        int max = 0;
        for (String line : font.split(text, wrapWidth)) {
            max = Math.max(max, font.measureWidth(line));
        }
        return max;
    }

    /**
     * Fills lines with the text broken at br tags and, where widths is given, wrapped to
     * widths[line] (the last width serves the rest). Returns the number of lines stored.
     */
    public static int wrapLines(Font2 font, String text, int[] widths, String[] lines) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (String part : text.split("<br>", -1)) {
            if (widths == null || widths.length == 0) {
                parts.add(part);
            } else {
                int limit = widths[Math.min(parts.size(), widths.length - 1)];
                parts.addAll(font.split(part, limit));
            }
        }
        int count = Math.min(parts.size(), lines.length);
        for (int i = 0; i < count; i++) {
            lines[i] = parts.get(i);
        }
        return count;
    }

    /** Builds one colour per character by repeating the table. */
    public int[] createWaveBuffer(int[] table, int length) {
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            colors[i] = table[i % table.length];
        }
        return colors;
    }

    /**
     * Draws the text with its left end at x and its baseline at y, applying tags. colors, xShift
     * and yShift, when given, hold per-character colours and offsets; alpha 256 is opaque.
     */
    void render(String text, int x, int y, int[] colors, int[] xShift, int[] yShift, int alpha) {
        if (text == null) {
            return;
        }
        int penX = x;
        int tagStart = -1;
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                tagStart = i;
                continue;
            }
            if (tagStart != -1) {
                if (c != '>') {
                    continue;
                }
                String tag = text.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) {
                    c = '<';
                } else if (tag.equals("gt")) {
                    c = '>';
                } else {
                    applyTag(tag);
                    continue;
                }
            }
            int dx = xShift != null && index < xShift.length ? xShift[index] : 0;
            int dy = yShift != null && index < yShift.length ? yShift[index] : 0;
            int textColor = colors != null && index < colors.length ? colors[index] : currentColor;
            int advance = advance(c);
            if (shadowColor != -1) {
                drawGlyph(c, penX + dx + 1, y + dy + 1, shadowColor, alpha);
            }
            drawGlyph(c, penX + dx, y + dy, textColor, alpha);
            if (underlineColor != -1) {
                fillLine(penX + dx, y + dy + 1, advance, underlineColor);
            }
            if (strikeColor != -1) {
                fillLine(penX + dx, y + dy - ascent / 3, advance, strikeColor);
            }
            penX += advance;
            index++;
        }
    }

    private static void fillLine(int x, int y, int length, int rgb) {
        if (y < Rasterizer3.clipTop || y >= Rasterizer3.clipBottom) {
            return;
        }
        for (int px = Math.max(x, Rasterizer3.clipLeft); px < x + length && px < Rasterizer3.clipRight; px++) {
            Rasterizer3.pixels[px + y * Rasterizer3.width] = rgb;
        }
    }

    /** Blits one glyph in a single colour; its set pixels (nonzero index) are drawn. */
    void drawGlyph(char c, int x, int baseline, int rgb, int alpha) {
        int g = c & 0xff;
        if (pixels == null || g >= pixels.length || pixels[g] == null || rgb == -1) {
            return;
        }
        int left = x + glyphX[g];
        int topY = baseline - ascent + glyphY[g];
        int w = glyphW[g];
        int h = glyphH[g];
        byte[] src = pixels[g];
        for (int row = 0; row < h; row++) {
            int py = topY + row;
            if (py < Rasterizer3.clipTop || py >= Rasterizer3.clipBottom) {
                continue;
            }
            for (int col = 0; col < w; col++) {
                int px = left + col;
                if (px < Rasterizer3.clipLeft || px >= Rasterizer3.clipRight || src[col + row * w] == 0) {
                    continue;
                }
                int at = px + py * Rasterizer3.width;
                if (alpha >= 256) {
                    Rasterizer3.pixels[at] = rgb;
                } else {
                    int dst = Rasterizer3.pixels[at];
                    int inv = 256 - alpha;
                    Rasterizer3.pixels[at] = ((rgb & 0xff00ff) * alpha + (dst & 0xff00ff) * inv & 0xff00ff00)
                        + ((rgb & 0xff00) * alpha + (dst & 0xff00) * inv & 0xff0000) >>> 8;
                }
            }
        }
    }

    /** Draws with the colours last given to setColors. */
    public void draw(String text, int x, int y) {
        render(text, x, y, null, null, null, 256);
    }

    public void drawText(String text, int x, int y, int color, int shadow) {
        setColors(color, shadow);
        render(text, x, y, null, null, null, 256);
    }

    public void drawString(String text, int x, int y, int color, int shadow) {
        drawText(text, x, y, color, shadow);
    }

    public void drawTextPlain(String text, int x, int y, int color, int shadow) {
        drawText(text, x, y, color, shadow);
    }

    public void drawWithBounds(String text, int x, int y, int color, int shadow) {
        drawText(text, x, y, color, shadow);
    }

    public static void drawText(Font2 font, String text, int x, int y, int color, int shadow, int[] colors) {
        font.setColors(color, shadow);
        font.render(text, x, y, colors, null, null, 256);
    }

    public static void drawTextCentered(Font2 font, String text, int x, int y, int color, int shadow, int[] colors) {
        drawText(font, text, x, y, color, shadow, colors);
    }

    public static void drawWaveText(Font2 font, String text, int x, int y, int[] colors, int[] xShift, int[] yShift) {
        font.render(text, x, y, colors, xShift, yShift, 256);
    }

    /** Centred on x. */
    public void drawCenteredPlain(String text, int x, int y, int color, int shadow) {
        drawText(text, x - measureWidth(text) / 2, y, color, shadow);
    }

    public void drawCentered(String text, int x, int y, int color, int shadow, int[] colors) {
        drawText(this, text, x - measureWidth(text) / 2, y, color, shadow, colors);
    }

    public static void drawCentered(Font2 font, String text, int x, int y, int color, int shadow) {
        font.drawCenteredPlain(text, x, y, color, shadow);
    }

    public static void drawCenteredText(Font2 font, String text, int x, int y, int color, int shadow) {
        font.drawCenteredPlain(text, x, y, color, shadow);
    }

    /** Centred, blended with the given alpha (0 to 256). */
    public void drawCenteredAlpha(String text, int x, int y, int color, int shadow, int alpha) {
        setColors(color, shadow);
        render(text, x - measureWidth(text) / 2, y, null, null, null, alpha);
    }

    /** Each character rises and falls on a sine wave: +-5 px, half a radian apart, cycle / 5 phase. */
    static int[] wave(int length, double step, int cycle) {
        int[] shift = new int[length];
        for (int i = 0; i < length; i++) {
            shift[i] = (int) (Math.sin(i / step + cycle / 5.0) * 5.0);
        }
        return shift;
    }

    public void drawCenteredWave(String text, int x, int y, int color, int shadow, int cycle, int[] colors) {
        if (text == null) {
            return;
        }
        setColors(color, shadow);
        render(text, x - measureWidth(text) / 2, y, colors, null, wave(text.length(), 2.0, cycle), 256);
    }

    /** Moves the characters on a wave in both directions. */
    public void drawCenteredWave2(String text, int x, int y, int color, int shadow, int cycle, int[] colors) {
        if (text == null) {
            return;
        }
        setColors(color, shadow);
        render(text, x - measureWidth(text) / 2, y, colors, wave(text.length(), 5.0, cycle), wave(text.length(), 3.0, cycle), 256);
    }

    /**
     * Shakes the characters up and down; the shake dies down as progress goes from 0 to 150.
     */
    public void drawCenteredShake(String text, int x, int y, int color, int shadow, int cycle, int progress, int[] colors) {
        if (text == null) {
            return;
        }
        setColors(color, shadow);
        int[] shift = wave(text.length(), 1.0, cycle * 5);
        double scale = Math.max(0, 150 - progress) / 150.0;
        for (int i = 0; i < shift.length; i++) {
            shift[i] = (int) (shift[i] * scale);
        }
        render(text, x - measureWidth(text) / 2, y, colors, null, shift, 256);
    }

    public void drawTextFade(String text, int x, int y, int color, int shadow, int cycle, int[] colors) {
        drawCenteredWave(text, x, y, color, shadow, cycle, colors);
    }

    public void drawTextOutline(String text, int x, int y, int color, int shadow, int cycle, int[] colors) {
        drawCenteredWave2(text, x, y, color, shadow, cycle, colors);
    }

    public void drawTextScaled(String text, int x, int y, int color, int shadow, int cycle, int progress, int[] colors) {
        drawCenteredShake(text, x, y, color, shadow, cycle, progress, colors);
    }

    /**
     * Draws the text wrapped into the box x, y, width, height. alignX and alignY are 0 (left,
     * top), 1 (centre) or 2 (right, bottom); lineHeight 0 uses the font's. Returns the number of
     * lines.
     */
    public int drawWrapped(String text, int x, int y, int width, int height, int color, int shadow, int alignX, int alignY, int lineHeight) {
        if (text == null) {
            return 0;
        }
        setColors(color, shadow);
        if (lineHeight == 0) {
            lineHeight = this.lineHeight;
        }
        java.util.List<String> lines = split(text, width);
        int blockHeight = lineHeight * (lines.size() - 1) + ascent;
        int lineY = y + ascent;
        if (alignY == 1) {
            lineY += (height - blockHeight) / 2;
        } else if (alignY == 2) {
            lineY += height - blockHeight;
        }
        for (String line : lines) {
            int lineX = x;
            if (alignX == 1) {
                lineX += (width - measureWidth(line)) / 2;
            } else if (alignX == 2) {
                lineX += width - measureWidth(line);
            }
            render(line, lineX, lineY, null, null, null, 256);
            lineY += lineHeight;
        }
        return lines.size();
    }

    public int drawTextBox(String text, int x, int y, int width, int height, int color, int shadow, int alignX, int alignY, int lineHeight) {
        return drawWrapped(text, x, y, width, height, color, shadow, alignX, alignY, lineHeight);
    }

    public int drawStringBox(String text, int x, int y, int width, int height, int color, int shadow, int alignX, int alignY, int lineHeight) {
        return drawWrapped(text, x, y, width, height, color, shadow, alignX, alignY, lineHeight);
    }

    public int drawStringBoxAlt(String text, int x, int y, int width, int height, int color, int shadow, int alignX, int alignY, int lineHeight) {
        return drawWrapped(text, x, y, width, height, color, shadow, alignX, alignY, lineHeight);
    }

    /**
     * Draws the characters of a laid-out text range, each at its own cell position relative to
     * x and y.
     */
    public static void drawRange(Font2 font, TextRange range, int x, int y, int color, int shadow, int alpha) {
        font.setColors(color, shadow);
        int opacity = alpha < 0 ? 256 : alpha;
        for (int i = 0; i < TextRange.length(range, (byte) 0); i++) {
            Glyph glyph = range.charAtChecked(i, 0);
            int gx = x + glyph.xOffset * 1181148927;
            int gy = y + glyph.yOffset * -1449462589 + font.ascent;
            if (shadowColor != -1) {
                font.drawGlyph(glyph.character, gx + 1, gy + 1, shadowColor, opacity);
            }
            font.drawGlyph(glyph.character, gx, gy, currentColor, opacity);
        }
    }
}
