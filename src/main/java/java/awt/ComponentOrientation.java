/*
 * Describes text direction as a small bit set: a horizontal bit, a left-to-right bit and an
 * unknown bit. Only the three constants exist, since the constructor is private. getOrientation
 * picks one of them from a locale's language code.
 */
package java.awt;

import java.io.Serializable;
import java.util.Locale;

public final class ComponentOrientation implements Serializable {
    private static final long serialVersionUID = -4113291392143563828L;

    private static final int UNK_BIT = 1;
    private static final int HORIZ_BIT = 2;
    private static final int LTR_BIT = 4;

    public static final ComponentOrientation LEFT_TO_RIGHT = new ComponentOrientation(HORIZ_BIT | LTR_BIT);
    public static final ComponentOrientation RIGHT_TO_LEFT = new ComponentOrientation(HORIZ_BIT);
    /**
     * UNKNOWN answers isHorizontal and isLeftToRight as true, like LEFT_TO_RIGHT, but it is a
     * different object.
     */
    public static final ComponentOrientation UNKNOWN = new ComponentOrientation(HORIZ_BIT | LTR_BIT | UNK_BIT);

    private final int orientation;

    private ComponentOrientation(int value) {
        orientation = value;
    }

    public boolean isHorizontal() { return (orientation & HORIZ_BIT) != 0; }

    public boolean isLeftToRight() { return (orientation & LTR_BIT) != 0; }

    /**
     * Right to left for Arabic, Hebrew, Persian and Urdu, else left to right.
     */
    public static ComponentOrientation getOrientation(Locale locale) {
        // A null locale throws here. Both "iw" and "he" are checked because Locale may report
        // Hebrew under either code.
        String lang = locale.getLanguage();
        if ("iw".equals(lang) || "he".equals(lang) || "ar".equals(lang) || "fa".equals(lang) || "ur".equals(lang)) {
            return RIGHT_TO_LEFT;
        }
        return LEFT_TO_RIGHT;
    }
}
