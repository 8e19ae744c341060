package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.text.TabExpander;

/**
 * A token of one line of the editor: a run of count chars of a shared char array (starting at
 * textOffset), its document offset, its token type and the next token of the line.
 * Token types: 0 none (ends a line), 1 to 5 comments, 6 reserved word, 20 identifier,
 * 21 whitespace, 22 separator, 25 markup tag delimiter.
 */
public class SegmentView implements TextSegment {
    private static final int NONE = 0;
    private static final int IDENTIFIER = 20;
    private static final int WHITESPACE = 21;
    private static final int SEPARATOR = 22;

    private char[] text;
    private int textOffset;
    /** The number of chars of the token. */
    public int count;
    private int offset;
    private int type;
    private TextSegment next;

    public SegmentView() {
        this.textOffset = -1;
        this.count = -1;
        this.offset = -1;
        this.type = NONE;
    }

    public SegmentView(TextSegment segment) {
        load(segment);
    }

    /**
     * The chars text[begin..end] of a line starting at document offset startOffset.
     */
    SegmentView(char[] text, int begin, int end, int startOffset, int type) {
        this.text = text;
        this.textOffset = begin;
        this.count = end - begin + 1;
        this.offset = startOffset;
        this.type = type;
    }

    /**
     * Makes this token a copy of the segment, sharing its char array.
     */
    public void load(TextSegment segment) {
        text = segment.toCharArray();
        textOffset = segment.getFlags();
        count = segment.length();
        offset = segment.getOffset();
        type = segment.getType();
        next = segment.getNext();
    }

    /**
     * Drops the chars before the document offset, which must lie inside the token.
     */
    public void setStartOffset(int position) {
        if (position < offset || position >= offset + count) {
            throw new IllegalArgumentException("position " + position + " is not in [" + offset + ", "
                + (offset + count) + ")");
        }
        int shift = position - offset;
        offset = position;
        textOffset += shift;
        count -= shift;
    }

    void setNext(TextSegment next) {
        this.next = next;
    }

    @Override
    public TextSegment getNext() {
        return next;
    }

    /** A separator token. */
    @Override
    public boolean isEmptySegment() {
        return type == SEPARATOR;
    }

    @Override
    public float getWidth(Document2 document, TabExpander expander, float x) {
        return getWidthAt(count, document, expander, x);
    }

    @Override
    public char charAt(int index) {
        return text[textOffset + index];
    }

    /**
     * The width of the first chars of the token drawn from x, tabs going to the next tab stop.
     */
    @Override
    public float getWidthAt(int chars, Document2 document, TabExpander expander, float x) {
        FontMetrics metrics = document.getMetricsFor(type);
        float width = x;
        int runStart = textOffset;
        int end = textOffset + chars;
        for (int i = textOffset; i < end; i++) {
            if (text[i] == '\t') {
                width += metrics.charsWidth(text, runStart, i - runStart);
                width = expander.nextTabStop(width, 0);
                runStart = i + 1;
            }
        }
        width += metrics.charsWidth(text, runStart, end - runStart);
        return width - x;
    }

    /** The shared char array; the token's chars start at getFlags(). */
    @Override
    public char[] toCharArray() {
        return text;
    }

    @Override
    public boolean isTextual() {
        return type > NONE;
    }

    /**
     * The document offset nearest to x along this token and the ones after it on the line,
     * where x0 is the x of this token's start.
     */
    @Override
    public int getOffsetForX(Document2 document, TabExpander expander, float x0, float x) {
        if (x0 >= x) {
            return isTextual() ? offset : -1;
        }
        float stableX = x0;
        float nextX = x0;
        int last = offset;
        for (TextSegment token = this; token != null && token.isTextual(); token = token.getNext()) {
            FontMetrics metrics = document.getMetricsFor(token.getType());
            char[] chars = token.toCharArray();
            int start = token.getFlags();
            int runStart = start;
            int end = start + token.length();
            for (int i = start; i < end; i++) {
                float currentX = nextX;
                if (chars[i] == '\t') {
                    nextX = expander.nextTabStop(nextX, 0);
                    stableX = nextX;
                    runStart = i + 1;
                } else {
                    nextX = stableX + metrics.charsWidth(chars, runStart, i - runStart + 1);
                }
                if (x >= currentX && x < nextX) {
                    return last + i - start + ((x - currentX) < (nextX - x) ? 0 : 1);
                }
            }
            stableX = nextX;
            last += token.length();
        }
        return last;
    }

    @Override
    public int getEndOffset() {
        return offset + count;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The bounds of the char at document offset position, this token starting at x0; past the
     * line's tokens a 1-pixel-wide caret spot after the last one.
     */
    @Override
    public Rectangle getBoundsAt(Document2 document, TabExpander expander, int position, int x0, Rectangle bounds) {
        float x = x0;
        for (TextSegment token = this; token != null && token.isTextual(); token = token.getNext()) {
            if (token.isOffsetValid(position)) {
                FontMetrics metrics = document.getMetricsFor(token.getType());
                int index = position - token.getOffset();
                bounds.x = (int) (x + token.getWidthAt(index, document, expander, x));
                char c = token.charAt(index);
                bounds.width = metrics.charWidth(c == '\t' ? ' ' : c);
                return bounds;
            }
            x += token.getWidth(document, expander, x);
        }
        bounds.x = (int) x;
        bounds.width = 1;
        return bounds;
    }

    /** The closing curly brace. */
    @Override
    public boolean isTab() {
        return type == SEPARATOR && containsChar('}');
    }

    @Override
    public boolean isWhitespace() {
        return type == WHITESPACE;
    }

    @Override
    public boolean startsWithChars(char[] chars) {
        if (chars.length > count) {
            return false;
        }
        for (int i = 0; i < chars.length; i++) {
            if (text[textOffset + i] != chars[i]) {
                return false;
            }
        }
        return true;
    }

    /** The token is of the type and is exactly the char. */
    @Override
    public boolean matchesCharAt(int type, char c) {
        return this.type == type && containsChar(c);
    }

    @Override
    public boolean endsWithChars(char[] chars) {
        if (chars.length > count) {
            return false;
        }
        int start = textOffset + count - chars.length;
        for (int i = 0; i < chars.length; i++) {
            if (text[start + i] != chars[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int length() {
        return count;
    }

    /** The language of the token; the editor knows one. */
    @Override
    public int getStartIndex() {
        return 0;
    }

    /**
     * Appends the token as HTML: its text, escaped, in a span of its color (and font family when
     * withFont), tabs as four spaces when tabsToSpaces.
     */
    @Override
    public StringBuilder appendTo(StringBuilder builder, Document2 document, boolean withFont, boolean tabsToSpaces) {
        Color color = document.getForegroundFor(this);
        builder.append("<span style=\"");
        if (withFont) {
            builder.append("font-family:").append(document.getFont(type).getFamily()).append(';');
        }
        builder.append("color:#").append(String.format("%06x", color.getRGB() & 0xffffff)).append("\">");
        for (int i = textOffset; i < textOffset + count; i++) {
            char c = text[i];
            switch (c) {
                case '<': builder.append("&lt;"); break;
                case '>': builder.append("&gt;"); break;
                case '&': builder.append("&amp;"); break;
                case '"': builder.append("&quot;"); break;
                case '\t': builder.append(tabsToSpaces ? "    " : "\t"); break;
                default: builder.append(c);
            }
        }
        return builder.append("</span>");
    }

    @Override
    public String getText() {
        return new String(text, textOffset, count);
    }

    /** The token is exactly the one char. */
    @Override
    public boolean containsChar(char c) {
        return count == 1 && text[textOffset] == c;
    }

    /** The token is of the type and its text is exactly the chars. */
    @Override
    public boolean matchesAt(int type, char[] chars) {
        return this.type == type && count == chars.length && startsWithChars(chars);
    }

    /** The opening curly brace. */
    @Override
    public boolean isLast() {
        return type == SEPARATOR && containsChar('{');
    }

    /** An identifier. */
    @Override
    public boolean isFirst() {
        return type == IDENTIFIER;
    }

    /** A comment or whitespace. */
    @Override
    public boolean isSpace() {
        return isEmptyText() || isWhitespace();
    }

    @Override
    public boolean isOffsetValid(int position) {
        return position >= offset && position < offset + count;
    }

    /** A comment. */
    @Override
    public boolean isEmptyText() {
        return type >= 1 && type <= 5;
    }

    /** Where the token's chars start in the shared array. */
    @Override
    public int getFlags() {
        return textOffset;
    }

    @Override
    public String toString() {
        return count < 0 ? "[empty]" : getText();
    }
}
