/*
 * Validates and classifies command-line-style tokens. validateString throws SingleStringArgs for a
 * leading dash or for any character other than a letter, a digit or one of ?._-. The predicates
 * tell apart the bare "--", long options and short options.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class TextArgs {
    static final String DASH = String.valueOf('-');

    static void validateString(String s) {
        // Needed because '-' passes the per-character check, so "-a" would otherwise be accepted.
        if (s.startsWith(DASH)) {
            throw new SingleStringArgs(s);
        }
        for (int i = 0; i < s.length(); i++) {
            validateChar(s.charAt(i));
        }
    }

    private static void validateChar(char c) {
        if (!Character.isLetterOrDigit(c) && !isAllowedSymbol(c)) {
            throw new SingleStringArgs(String.valueOf(c));
        }
    }

    static void validateAll2(List<String> args) {
        Iterator<String> iterator = args.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            validateString(s);
        }
    }

    private static boolean isAllowedSymbol(char c) {
        return "?._-".indexOf(c) != -1;
    }

    static boolean isLongOption(String s) {
        // "---x" also counts as long, since only the exact "--" is excluded.
        return s.startsWith("--") && !isDoubleDash(s);
    }

    static boolean isDoubleDash(String s) {
        return "--".equals(s);
    }

    static boolean isShortOption(String s) {
        String dash = DASH;
        // Example: "-v" is short, while "-", "--" and "--verbose" are not.
        return s.startsWith(dash) && !dash.equals(s) && !isLongOption(s) && !isDoubleDash(s);
    }
}
