package unnamed;

/**
 * Parses whole numbers from text.
 */
public class IntParser {
    /**
     * The text as an int in the given radix; a leading sign is taken when signed is set. Empty
     * text, a bad digit or a value out of int range throw NumberFormatException.
     */
    static int parse(CharSequence text, int radix, boolean signed, byte guard) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix);
        }
        int length = text.length();
        int index = 0;
        boolean negative = false;
        if (signed && length > 0 && (text.charAt(0) == '-' || text.charAt(0) == '+')) {
            negative = text.charAt(0) == '-';
            index = 1;
        }
        if (index >= length) {
            throw new NumberFormatException(text.toString());
        }
        long value = 0L;
        for (; index < length; ++index) {
            int digit = Character.digit(text.charAt(index), radix);
            if (digit < 0) {
                throw new NumberFormatException(text.toString());
            }
            value = value * radix + digit;
            if (value > (negative ? 2147483648L : 2147483647L)) {
                throw new NumberFormatException(text.toString());
            }
        }
        return (int) (negative ? -value : value);
    }
}
