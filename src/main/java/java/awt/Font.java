/*
 * Holds a font as an immutable name, style bit set and integer point size, with equality and
 * hashing over all three. Every derive call returns a new instance built from explicit values or
 * from a TextAttribute map, and getAttributes produces a map in the shape that deriveFont(Map)
 * reads back. createFont takes only a family name from the stream through FontFiles, and
 * canDisplayUpTo hands glyph checks to CachedFontMetrics.
 */
package java.awt;

import java.awt.font.TextAttribute;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Map;

import unnamed.FontFiles;
import unnamed.CachedFontMetrics;

public class Font implements Serializable {
    public static final int PLAIN = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;

    public static final String DIALOG = "Dialog";
    public static final String SANS_SERIF = "SansSerif";
    public static final String SERIF = "Serif";
    public static final String MONOSPACED = "Monospaced";
    public static final String DIALOG_INPUT = "DialogInput";
    public static final int TRUETYPE_FONT = 0;
    public static final int TYPE1_FONT = 1;

    /**
     * Never null, because the constructor replaces null with "Default"; equals and hashCode call
     * methods on it without a check.
     */
    private final String name;
    private final int style;
    private final int size;

    private static final long serialVersionUID = -4206021311591459213L;

    public Font(String name, int style, int size) {
        this.name = name != null ? name : "Default";
        this.style = style;
        this.size = size;
    }

    /**
     * fontFormat is not read; the result is always PLAIN at size 12, named after the family read
     * from the stream, or DIALOG when that read gives null.
     */
    public static Font createFont(int fontFormat, InputStream fontStream) throws IOException, FontFormatException {
        String resolved = FontFiles.readFamilyName(fontStream);
        String name = resolved != null ? resolved : DIALOG;
        return new Font(name, PLAIN, 12);
    }

    public static Font createFont(int fontFormat, File fontFile) throws IOException, FontFormatException {
        // try-with-resources closes the file stream whether reading succeeds or throws.
        try (InputStream stream = new FileInputStream(fontFile)) {
            return createFont(fontFormat, stream);
        }
    }

    public int canDisplayUpTo(String text) {
        return CachedFontMetrics.findMissingGlyph(this, text);
    }

    /**
     * The cast truncates, so 12.9f gives size 12; the same holds for the two-argument form.
     */
    public Font deriveFont(float _size) { return new Font(name, style, (int) _size); }

    public Font deriveFont(int newStyle, float _size) { return new Font(name, newStyle, (int) _size); }

    public Font deriveFont(int newStyle) { return new Font(name, newStyle, size); }

    public Font deriveFont(Map<? extends AttributedCharacterIterator.Attribute, ?> attributes) {
        // A null or empty map returns this instance itself, which is harmless because every field
        // is final.
        if (attributes == null || attributes.isEmpty()) return this;

        String nextName = name;
        int nextStyle = style;
        int nextSize = size;

        Object family = attributes.get(TextAttribute.FAMILY);
        if (family instanceof String) nextName = (String) family;

        Object sizeValue = attributes.get(TextAttribute.SIZE);
        // Number sizes are truncated by intValue, so 13.5f becomes 13; a size of any other type is
        // ignored.
        if (sizeValue instanceof Number) nextSize = ((Number) sizeValue).intValue();

        Object weight = attributes.get(TextAttribute.WEIGHT);
        if (weight instanceof Number) {
            // A weight at or above WEIGHT_BOLD (2.0) sets the BOLD bit and any lower weight clears
            // it, leaving the ITALIC bit as it was.
            if (((Number) weight).floatValue() >= TextAttribute.WEIGHT_BOLD) {
                nextStyle |= BOLD;
            } else {
                nextStyle &= ~BOLD;
            }
        }

        Object posture = attributes.get(TextAttribute.POSTURE);
        if (posture instanceof Number) {
            // Any positive posture, such as POSTURE_OBLIQUE (0.2), sets ITALIC; zero or a negative
            // value clears it, leaving BOLD untouched.
            if (((Number) posture).floatValue() > 0.0f) {
                nextStyle |= ITALIC;
            } else {
                nextStyle &= ~ITALIC;
            }
        }

        return new Font(nextName, nextStyle, nextSize);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Font) {
            Font f = (Font) o;
            return size == f.size && style == f.style && name.equals(f.name);
        }
        return false;
    }

    public Map<TextAttribute, ?> getAttributes() {
        Map<TextAttribute, Object> attributes = new HashMap<>();
        attributes.put(TextAttribute.FAMILY, name);
        // Size goes in as a Float and style as the standard weight and posture constants, so
        // feeding this map to deriveFont(Map) gives an equal font when the style uses only the
        // BOLD and ITALIC bits.
        attributes.put(TextAttribute.SIZE, (float) size);
        attributes.put(TextAttribute.WEIGHT, isBold() ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
        attributes.put(TextAttribute.POSTURE, isItalic() ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
        return attributes;
    }

    public String getFamily() { return name; }
    public String getName() { return name; }
    public int getSize() { return size; }
    /**
     * Widens the integer size, so the result never has a fractional part.
     */
    public float getSize2D() { return size; }
    public int getStyle() { return style; }

    @Override
    public int hashCode() {
        // Equal fonts always hash equal, but XOR lets different fonts collide: with the same name,
        // style 1 at size 2 and style 2 at size 1 both give the name's hash XOR 3.
        return name.hashCode() ^ style ^ size;
    }

    public boolean isBold() { return (style & BOLD) != 0; }

    public boolean isItalic() { return (style & ITALIC) != 0; }

    /**
     * Compares the whole style value, so a style with some other bit set, such as 4, is neither
     * plain, bold nor italic.
     */
    public boolean isPlain() { return style == PLAIN; }

    @Override
    public String toString() {
        return getClass().getName() + "[family=" + name + ",style=" + style + ",size=" + size + "]";
    }
}
