package unnamed;

/**
 * Character class of the paragraph separators (Unicode Zp),
 * one of the tables CharClasses joins with the control characters to tell whitespace. The
 * guard argument is an obfuscation leftover and is ignored.
 */
final class CharClassTableAlt {

    static boolean contains(int ch, byte guard) {
        return Character.getType(ch) == Character.PARAGRAPH_SEPARATOR;
    }
}
