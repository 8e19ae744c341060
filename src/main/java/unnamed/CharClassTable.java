package unnamed;

/**
 * Character class of the space separators (Unicode Zs),
 * one of the tables CharClasses joins with the control characters to tell whitespace. The
 * guard argument is an obfuscation leftover and is ignored.
 */
final class CharClassTable {

    static boolean contains(int ch, int guard) {
        return Character.getType(ch) == Character.SPACE_SEPARATOR;
    }
}
