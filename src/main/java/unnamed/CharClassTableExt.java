package unnamed;

/**
 * Character class of the line separators (Unicode Zl),
 * one of the tables CharClasses joins with the control characters to tell whitespace. The
 * guard argument is an obfuscation leftover and is ignored.
 */
final class CharClassTableExt {

    static boolean contains(int ch, byte guard) {
        return Character.getType(ch) == Character.LINE_SEPARATOR;
    }
}
