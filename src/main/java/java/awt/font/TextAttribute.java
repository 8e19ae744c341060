/*
 * Closed set of attribute keys: the constructor is private, so the four constants below are the
 * only instances that exist.
 */
package java.awt.font;

import java.text.AttributedCharacterIterator;

public final class TextAttribute extends AttributedCharacterIterator.Attribute {
    private static final long serialVersionUID = 7744112784117861702L;

    public static final TextAttribute FAMILY = new TextAttribute("family");
    public static final TextAttribute WEIGHT = new TextAttribute("weight");
    public static final TextAttribute POSTURE = new TextAttribute("posture");
    public static final TextAttribute SIZE = new TextAttribute("size");

    /**
     * Values for the WEIGHT and POSTURE keys, boxed as Float so they can be put into attribute
     * maps directly.
     */
    public static final Float WEIGHT_REGULAR = 1.0f;
    public static final Float WEIGHT_BOLD = 2.0f;
    public static final Float POSTURE_REGULAR = 0.0f;
    public static final Float POSTURE_OBLIQUE = 0.20f;

    private TextAttribute(String name) {
        super(name);
    }
}
