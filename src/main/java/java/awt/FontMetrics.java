/*
 * The width methods form a cycle: charWidth(int) narrows to charWidth(char), which measures a
 * one-char array through charsWidth, which sums charWidth(char) over each char. A subclass must
 * therefore override charWidth(char) or charsWidth, or every width call recurses without end.
 * Height is leading plus ascent plus descent, with ascent defaulting to the font's size and the
 * other two to zero.
 */
package java.awt;

import java.io.Serializable;

/**
 * Measures text of one font. Subclasses give the real widths; the defaults here are built on
 * charWidth(char) and the ascent, descent and leading.
 */
public abstract class FontMetrics implements Serializable {
    private static final long serialVersionUID = 1681126225205050147L;

    protected Font font;

    protected FontMetrics(Font font) {
        this.font = font;
    }

    public Font getFont() { return font; }

    public int getLeading() { return 0; }

    public int getAscent() { return font.getSize(); }

    public int getDescent() { return 0; }

    public int getHeight() { return getLeading() + getAscent() + getDescent(); }

    public int charWidth(int codePoint) {
        return charWidth((char) codePoint);
    }

    public int charWidth(char ch) {
        return charsWidth(new char[]{ch}, 0, 1);
    }

    public int stringWidth(String str) {
        return charsWidth(str.toCharArray(), 0, str.length());
    }

    public int charsWidth(char[] data, int off, int len) {
        int w = 0;
        // Sums data[off] through data[off + len - 1]; a len of 0 gives 0.
        for (int i = off; i < off + len; i++) w += charWidth(data[i]);
        return w;
    }

    public int[] getWidths() {
        int[] widths = new int[256];
        // Covers chars 0 through 255, so each index equals its char value.
        for (char ch = 0; ch < 256; ch++) widths[ch] = charWidth(ch);
        return widths;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[font=" + getFont() + "ascent=" + getAscent() + ", descent=" + getDescent()
                + ", height=" + getHeight() + "]";
    }
}
