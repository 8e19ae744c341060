package java.awt;

import java.awt.geom.Rectangle2D;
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

    public int getMaxAscent() { return getAscent(); }

    public int getMaxDescent() { return getDescent(); }

    public int getMaxAdvance() { return -1; }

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
        for (int i = off; i < off + len; i++) w += charWidth(data[i]);
        return w;
    }

    public int[] getWidths() {
        int[] widths = new int[256];
        for (char ch = 0; ch < 256; ch++) widths[ch] = charWidth(ch);
        return widths;
    }

    /**
     * The box of the text on a baseline at y 0: it starts at the ascent above and is one line high.
     */
    public Rectangle2D getStringBounds(String str, Graphics context) {
        return new Rectangle2D.Float(0, -getAscent(), stringWidth(str), getHeight());
    }

    @Override
    public String toString() {
        return getClass().getName() + "[font=" + getFont() + "ascent=" + getAscent() + ", descent=" + getDescent()
                + ", height=" + getHeight() + "]";
    }
}
