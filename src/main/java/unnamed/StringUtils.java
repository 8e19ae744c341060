package unnamed;

import java.util.Arrays;

/**
 * String helpers of the option parser's help output.
 */
final class StringUtils {
    static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    static final String LINE_BREAK_REGEX = "\\r?\\n";

    static String repeat(char c, int count) {
        char[] chars = new char[Math.max(count, 0)];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /**
     * True for null and for the empty string.
     */
    static boolean isAbsent(String s) {
        return s == null || s.isEmpty();
    }
}
