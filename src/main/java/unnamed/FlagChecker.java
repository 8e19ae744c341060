package unnamed;

public class FlagChecker {
    FlagChecker() throws Throwable {
        throw new Error();
    }

    /**
     * Whether the player has staff rights of level 2 or more (the developer shortcuts).
     */
    static boolean isActive(int guard) {
        return client.staffLevel * -737463923 >= 2;
    }

    /**
     * True when text is a base-10 int: an optional sign and at least one digit, with no overflow.
     */
    static boolean isNumeric(String text, int guard) {
        if (text == null || text.isEmpty()) {
            return false;
        }

        int start = text.charAt(0) == '-' || text.charAt(0) == '+' ? 1 : 0;
        if (start == text.length()) {
            return false;
        }

        for (int i = start; i < text.length(); ++i) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }

        try {
            Integer.parseInt(text.charAt(0) == '+' ? text.substring(1) : text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
